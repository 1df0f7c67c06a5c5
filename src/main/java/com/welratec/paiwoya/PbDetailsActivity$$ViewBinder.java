/*
 * Binds PbDetailsActivity's tab host, details list, reload container and image from the source,
 * and nulls all four on unbind. bind fails if any of the four ids is missing from the layout.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class PbDetailsActivity$$ViewBinder<T extends PbDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.cthTabhost = finder.castView((View) finder.findRequiredView(source, R.id.eO, "field 'cthTabhost'"), R.id.eO, "field 'cthTabhost'");
    target.lvPbdetails = finder.castView((View) finder.findRequiredView(source, R.id.lC, "field 'lvPbdetails'"), R.id.lC, "field 'lvPbdetails'");
    target.llReload = finder.castView((View) finder.findRequiredView(source, R.id.lp, "field 'llReload'"), R.id.lp, "field 'llReload'");
    target.ivPbdetail = finder.castView((View) finder.findRequiredView(source, R.id.jW, "field 'ivPbdetail'"), R.id.jW, "field 'ivPbdetail'");
  }

  /**
   * Clears all four references. The views stay valid, but the activity no longer reaches them
   * through these fields.
   */
  @Override public void unbind(T target) {
    target.cthTabhost = null;
    target.lvPbdetails = null;
    target.llReload = null;
    target.ivPbdetail = null;
  }
}
