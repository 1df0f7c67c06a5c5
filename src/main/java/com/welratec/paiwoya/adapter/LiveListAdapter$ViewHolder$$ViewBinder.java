/*
 * Connects the fields of LiveListAdapter.ViewHolder to the views in an inflated live-list row, and
 * releases them again. bind looks up each of thirteen views by id in the source, casts it to the
 * field's declared type and assigns it. unbind sets the same thirteen fields back to null.
 * ButterKnife.bind on a holder reaches this class, so every id listed here must exist in the row
 * layout.
 */
package com.welratec.paiwoya.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.paiwoya.R;

public class LiveListAdapter$ViewHolder$$ViewBinder<T extends LiveListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these views breaks binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.kW, "field 'llLiveListPlayback'");
    // castView converts the view to the field's type; the same description appears in the error if
    // the view is of another type.
    target.playbackLayout = finder.castView(view, R.id.kW, "field 'llLiveListPlayback'");
    view = finder.findRequiredView(source, R.id.jL, "field 'ivLiveCoverImage'");
    target.coverImage = finder.castView(view, R.id.jL, "field 'ivLiveCoverImage'");
    view = finder.findRequiredView(source, R.id.xz, "field 'tvLiveStatus'");
    target.statusText = finder.castView(view, R.id.xz, "field 'tvLiveStatus'");
    view = finder.findRequiredView(source, R.id.xx, "field 'tvLiveStartTime'");
    target.startTimeText = finder.castView(view, R.id.xx, "field 'tvLiveStartTime'");
    view = finder.findRequiredView(source, R.id.lV, "field 'lvLiveStatus'");
    target.statusLayout = finder.castView(view, R.id.lV, "field 'lvLiveStatus'");
    view = finder.findRequiredView(source, R.id.sC, "field 'rlLiveCoverImage'");
    target.coverLayout = finder.castView(view, R.id.sC, "field 'rlLiveCoverImage'");
    view = finder.findRequiredView(source, R.id.jP, "field 'ivLiveLogo'");
    target.logoImage = finder.castView(view, R.id.jP, "field 'ivLiveLogo'");
    view = finder.findRequiredView(source, R.id.xB, "field 'tvLiveTheme'");
    target.themeText = finder.castView(view, R.id.xB, "field 'tvLiveTheme'");
    view = finder.findRequiredView(source, R.id.xA, "field 'tvLiveSupplier'");
    target.supplierText = finder.castView(view, R.id.xA, "field 'tvLiveSupplier'");
    view = finder.findRequiredView(source, R.id.kU, "field 'llLiveEndStatus'");
    target.endStatusLayout = finder.castView(view, R.id.kU, "field 'llLiveEndStatus'");
    view = finder.findRequiredView(source, R.id.jQ, "field 'ivLiveStateLiving'");
    target.livingIcon = finder.castView(view, R.id.jQ, "field 'ivLiveStateLiving'");
    view = finder.findRequiredView(source, R.id.yw, "field 'tvWatchNumber'");
    target.watchNumberText = finder.castView(view, R.id.yw, "field 'tvWatchNumber'");
    view = finder.findRequiredView(source, R.id.kX, "field 'llLiveLivingStatus'");
    target.livingStatusLayout = finder.castView(view, R.id.kX, "field 'llLiveLivingStatus'");
  }

  /**
   * Clears every reference set by bind, so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.playbackLayout = null;
    target.coverImage = null;
    target.statusText = null;
    target.startTimeText = null;
    target.statusLayout = null;
    target.coverLayout = null;
    target.logoImage = null;
    target.themeText = null;
    target.supplierText = null;
    target.endStatusLayout = null;
    target.livingIcon = null;
    target.watchNumberText = null;
    target.livingStatusLayout = null;
  }
}
