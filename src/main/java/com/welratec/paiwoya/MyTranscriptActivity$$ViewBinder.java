/*
 * Binds five required views of MyTranscriptActivity and nulls them on unbind: a tab host, a list,
 * and an error image, hint text and container. The error parts sit in fields so the activity can
 * switch between the list and the error state.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class MyTranscriptActivity$$ViewBinder<T extends MyTranscriptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.cthTabHost = finder.castView((View) finder.findRequiredView(source, R.id.eN, "field 'cthTabHost'"), R.id.eN, "field 'cthTabHost'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.mz, "field 'listView'"), R.id.mz, "field 'listView'");
    target.ivError = finder.castView((View) finder.findRequiredView(source, R.id.jT, "field 'ivError'"), R.id.jT, "field 'ivError'");
    target.tvHint = finder.castView((View) finder.findRequiredView(source, R.id.xM, "field 'tvHint'"), R.id.xM, "field 'tvHint'");
    target.llError = finder.castView((View) finder.findRequiredView(source, R.id.le, "field 'llError'"), R.id.le, "field 'llError'");
  }

  /**
   * unbind sets no listeners and removes none; it only drops the five field references.
   */
  @Override public void unbind(T target) {
    target.cthTabHost = null;
    target.listView = null;
    target.ivError = null;
    target.tvHint = null;
    target.llError = null;
  }
}
