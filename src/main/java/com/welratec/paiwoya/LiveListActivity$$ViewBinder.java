/*
 * Binds four views of LiveListActivity and wires one more view's clicks to onClick. The two ll
 * containers and the list are stored in fields, so the activity can show or hide them. The
 * clickable view is only looked up, never stored. unbind clears the four fields and leaves its
 * listener attached.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveListActivity$$ViewBinder<T extends LiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.llNoService = finder.castView((View) finder.findRequiredView(source, R.id.nZ, "field 'llNoService'"), R.id.nZ, "field 'llNoService'");
    target.llLiveReady = finder.castView((View) finder.findRequiredView(source, R.id.kY, "field 'llLiveReady'"), R.id.kY, "field 'llLiveReady'");
    target.lmlvLiveList = finder.castView((View) finder.findRequiredView(source, R.id.lD, "field 'lmlvLiveList'"), R.id.lD, "field 'lmlvLiveList'");
    target.llLiveList = finder.castView((View) finder.findRequiredView(source, R.id.kV, "field 'llLiveList'"), R.id.kV, "field 'llLiveList'");
    View view;
    // The listener calls onClick() with no argument, so the activity cannot tell which view fired
    // it. This works because only this one view is wired to it.
    view = (View) finder.findRequiredView(source, R.id.rq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.llNoService = null;
    target.llLiveReady = null;
    target.lmlvLiveList = null;
    target.llLiveList = null;
  }
}
