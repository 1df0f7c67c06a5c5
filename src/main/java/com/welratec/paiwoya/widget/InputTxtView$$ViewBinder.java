/*
 * Connects InputTxtView's four annotated fields to views found by id in the given source, and
 * wires the clear button to clearContent. unbind sets the same fields back to null.
 */
package com.welratec.paiwoya.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.paiwoya.R;

public class InputTxtView$$ViewBinder<T extends InputTxtView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the inflated
    // layout must contain all four views.
    view = finder.findRequiredView(source, R.id.xu, "field 'tvLabel'");
    target.labelView = finder.castView(view, R.id.xu, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.gn, "field 'etContent'");
    target.contentView = finder.castView(view, R.id.gn, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.jh, "field 'ivClearContent' and method 'clearContent'");
    target.clearView = finder.castView(view, R.id.jh, "field 'ivClearContent'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // clears the text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clearContent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cY, "field 'cbShowPwd'");
    target.showPwdCheckBox = finder.castView(view, R.id.cY, "field 'cbShowPwd'");
  }

  @Override public void unbind(T target) {
    target.labelView = null;
    target.contentView = null;
    target.clearView = null;
    target.showPwdCheckBox = null;
  }
}
