/*
 * Binds the six views of the pay-password form (phone text, send-code button, code and password
 * inputs, check box, commit button) from the source into the target activity's fields. It attaches
 * no click listeners, so any click handling for the two buttons is not set up here.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class SetPayPasswordActivity$$ViewBinder<T extends com.welratec.paiwoya.SetPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode'");
    target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_paypassword, "field 'etPaypassword'");
    target.etPaypassword = finder.castView(view, R.id.et_paypassword, "field 'etPaypassword'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'CheckBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'CheckBox'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
  }

  /**
   * Nulls the same six fields bind set, so after unbind the activity holds no view references from
   * this layout.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.btnSendCode = null;
    target.etCode = null;
    target.etPaypassword = null;
    target.checkBox = null;
    target.btnCommit = null;
  }
}
