/*
 * ButterKnife binder for BindPhoneActivity: bind fills the two input fields and two buttons from
 * source, failing on any missing view, and routes both buttons' clicks to onClickEvent; unbind
 * nulls all four fields.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.gm, "field 'etPhone'"), R.id.gm, "field 'etPhone'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.gl, "field 'etCode'"), R.id.gl, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bz, "field 'btnSendCode' and method 'onClickEvent'");
    target.btnSendCode = finder.castView(view, R.id.bz, "field 'btnSendCode'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClickEvent once; both buttons share this one handler, which must
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.by, "field 'btnCommit' and method 'onClickEvent'");
    target.btnCommit = finder.castView(view, R.id.by, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnCommit = null;
  }
}
