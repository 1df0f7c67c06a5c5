/*
 * Binds nine views from the source into EverydaySignActivity's fields and releases them again.
 * bind looks each id up with findRequiredView, which makes ButterKnife fail when a view is absent,
 * then casts it to the field's type. unbind only clears the fields, so bind has to run again
 * before the activity touches these views.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class EverydaySignActivity$$ViewBinder<T extends EverydaySignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id only names the target field in the failure message.
   * Swapping two ids would bind the wrong view without any error, as long as the cast still
   * succeeds.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.btnPrevMonth = finder.castView((View) finder.findRequiredView(source, R.id.bI, "field 'btnPrevMonth'"), R.id.bI, "field 'btnPrevMonth'");
    target.btnNextMonth = finder.castView((View) finder.findRequiredView(source, R.id.bG, "field 'btnNextMonth'"), R.id.bG, "field 'btnNextMonth'");
    target.tvEverydaysignSignday = finder.castView((View) finder.findRequiredView(source, R.id.wy, "field 'tvEverydaysignSignday'"), R.id.wy, "field 'tvEverydaysignSignday'");
    target.ivEverydaysignImage = finder.castView((View) finder.findRequiredView(source, R.id.jk, "field 'ivEverydaysignImage'"), R.id.jk, "field 'ivEverydaysignImage'");
    target.tvEverydaysignPb = finder.castView((View) finder.findRequiredView(source, R.id.wx, "field 'tvEverydaysignPb'"), R.id.wx, "field 'tvEverydaysignPb'");
    target.tvLeftimg = finder.castView((View) finder.findRequiredView(source, R.id.xv, "field 'tvLeftimg'"), R.id.xv, "field 'tvLeftimg'");
    target.tvRightimg = finder.castView((View) finder.findRequiredView(source, R.id.xY, "field 'tvRightimg'"), R.id.xY, "field 'tvRightimg'");
    target.tvMonth = finder.castView((View) finder.findRequiredView(source, R.id.xK, "field 'tvMonth'"), R.id.xK, "field 'tvMonth'");
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.hM, "field 'gridView'"), R.id.hM, "field 'gridView'");
  }

  /**
   * Sets all nine fields to null. The activity then no longer keeps the layout's views reachable
   * through these references.
   */
  @Override public void unbind(T target) {
    target.btnPrevMonth = null;
    target.btnNextMonth = null;
    target.tvEverydaysignSignday = null;
    target.ivEverydaysignImage = null;
    target.tvEverydaysignPb = null;
    target.tvLeftimg = null;
    target.tvRightimg = null;
    target.tvMonth = null;
    target.gridView = null;
  }
}
