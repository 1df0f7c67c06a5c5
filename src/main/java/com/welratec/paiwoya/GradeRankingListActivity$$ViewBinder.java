/*
 * Binds the one required list view of GradeRankingListActivity into lvGraderank and clears that
 * field on unbind.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class GradeRankingListActivity$$ViewBinder<T extends GradeRankingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.lvGraderank = finder.castView((View) finder.findRequiredView(source, R.id.lU, "field 'lvGraderank'"), R.id.lU, "field 'lvGraderank'");
  }

  @Override public void unbind(T target) {
    target.lvGraderank = null;
  }
}
