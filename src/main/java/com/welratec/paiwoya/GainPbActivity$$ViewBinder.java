/*
 * Binds GainPbActivity's views and routes clicks to its onClickEvent. Eleven views are stored in
 * fields and nine views get a click listener: two of them also have a field, seven do not. Each
 * listener passes the clicked view to onClickEvent, so that method has to tell the sources apart
 * by the view, for example by its id. unbind clears the eleven fields but leaves the listeners in
 * place.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GainPbActivity$$ViewBinder<T extends GainPbActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners created below capture it and call it after
   * bind has returned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvMypbmoney = finder.castView((View) finder.findRequiredView(source, R.id.wO, "field 'tvMypbmoney'"), R.id.wO, "field 'tvMypbmoney'");
    // One local is reused for every view that needs a listener. Each block looks the view up,
    // optionally casts it into a field, then sets the listener on that same instance.
    View view;
    // The description names both the field and the method. A missing view therefore reports both
    // of the uses that depend on it.
    view = (View) finder.findRequiredView(source, R.id.bE, "field 'btnPbaward' and method 'onClickEvent'");
    target.btnPbaward = finder.castView(view, R.id.bE, "field 'btnPbaward'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
    // doClick. A fast double tap reaches onClickEvent once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tvFigureScan = finder.castView((View) finder.findRequiredView(source, R.id.wB, "field 'tvFigureScan'"), R.id.wB, "field 'tvFigureScan'");
    target.tvEverydayscan = finder.castView((View) finder.findRequiredView(source, R.id.wF, "field 'tvEverydayscan'"), R.id.wF, "field 'tvEverydayscan'");
    target.tvFigureSign = finder.castView((View) finder.findRequiredView(source, R.id.wE, "field 'tvFigureSign'"), R.id.wE, "field 'tvFigureSign'");
    target.tvEverydaySign = finder.castView((View) finder.findRequiredView(source, R.id.wG, "field 'tvEverydaySign'"), R.id.wG, "field 'tvEverydaySign'");
    target.tvFigureShare = finder.castView((View) finder.findRequiredView(source, R.id.wC, "field 'tvFigureShare'"), R.id.wC, "field 'tvFigureShare'");
    target.tvWXshare = finder.castView((View) finder.findRequiredView(source, R.id.wI, "field 'tvWXshare'"), R.id.wI, "field 'tvWXshare'");
    target.tvFigureShop = finder.castView((View) finder.findRequiredView(source, R.id.wD, "field 'tvFigureShop'"), R.id.wD, "field 'tvFigureShop'");
    target.tvShop = finder.castView((View) finder.findRequiredView(source, R.id.wH, "field 'tvShop'"), R.id.wH, "field 'tvShop'");
    view = (View) finder.findRequiredView(source, R.id.ho, "field 'gainFirstHint' and method 'onClickEvent'");
    target.gainFirstHint = finder.castView(view, R.id.ho, "field 'gainFirstHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // This view and the six looked up after it exist only as click sources and have no field. They
    // are still required, so a layout without one of them makes bind fail.
    view = (View) finder.findRequiredView(source, R.id.sr, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ss, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.su, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.st, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bF, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bC, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bD, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  /**
   * Only the eleven fields are nulled. The nine click listeners stay attached to their views and
   * still reference target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.tvMypbmoney = null;
    target.btnPbaward = null;
    target.tvFigureScan = null;
    target.tvEverydayscan = null;
    target.tvFigureSign = null;
    target.tvEverydaySign = null;
    target.tvFigureShare = null;
    target.tvWXshare = null;
    target.tvFigureShop = null;
    target.tvShop = null;
    target.gainFirstHint = null;
  }
}
