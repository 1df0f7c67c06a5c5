/*
 * Looks up each view the scan-record screen needs in the given source by its resource id, casts
 * it, and stores it in the matching field of the target activity. Six buttons also get a debounced
 * click listener that forwards to the activity's onClickEvent. bind must run before the activity
 * touches any of these fields, and unbind clears the same 21 fields afterwards, so after unbind
 * every one of them is null. A layout lacking any listed id makes bind fail rather than leave a
 * field null.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class ScanRecordActivity$$ViewBinder<T extends com.welratec.paiwoya.ScanRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a findRequiredView followed by castView with the same id; the quoted string is
   * only the description ButterKnife puts in the error when the view is missing or has the wrong
   * type. target is final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_datanum, "field 'tvDatanum'");
    target.tvDatanum = finder.castView(view, R.id.tv_datanum, "field 'tvDatanum'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_smalldatanum, "field 'tvSmalldatanum'");
    target.tvSmalldatanum = finder.castView(view, R.id.tv_smalldatanum, "field 'tvSmalldatanum'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'");
    target.tvPercent = finder.castView(view, R.id.tv_percent, "field 'tvPercent'");
    // This description names both the field and the method because the same view is stored and
    // also wired to onClickEvent; the pattern repeats for the other five buttons.
    view = finder.findRequiredView(source, R.id.btn_sharetranscript, "field 'btnSharetranscript' and method 'onClickEvent'");
    target.btnSharetranscript = finder.castView(view, R.id.btn_sharetranscript, "field 'btnSharetranscript'");
    // The debounced listener drops a second tap arriving before the first click has been
    // dispatched, so onClickEvent does not run twice for one quick double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // The tapped view is passed through, so the one handler that receives all six buttons
          // gets the view it needs to tell them apart.
          target.onClickEvent(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_day, "field 'llDay'");
    target.llDay = finder.castView(view, R.id.ll_day, "field 'llDay'");
    view = finder.findRequiredView(source, R.id.tv_day2, "field 'tvDay2'");
    target.tvDay2 = finder.castView(view, R.id.tv_day2, "field 'tvDay2'");
    view = finder.findRequiredView(source, R.id.tv_insist, "field 'tvInsist'");
    target.tvInsist = finder.castView(view, R.id.tv_insist, "field 'tvInsist'");
    view = finder.findRequiredView(source, R.id.tv_gainpb, "field 'tvGainpb'");
    target.tvGainpb = finder.castView(view, R.id.tv_gainpb, "field 'tvGainpb'");
    view = finder.findRequiredView(source, R.id.ll_notday, "field 'llNotday'");
    target.llNotday = finder.castView(view, R.id.ll_notday, "field 'llNotday'");
    view = finder.findRequiredView(source, R.id.ll_not_number, "field 'llNotNumber'");
    target.llNotNumber = finder.castView(view, R.id.ll_not_number, "field 'llNotNumber'");
    view = finder.findRequiredView(source, R.id.ll_insist, "field 'llInsist'");
    target.llInsist = finder.castView(view, R.id.ll_insist, "field 'llInsist'");
    view = finder.findRequiredView(source, R.id.btn_sharenever, "field 'btnSharenever' and method 'onClickEvent'");
    target.btnSharenever = finder.castView(view, R.id.btn_sharenever, "field 'btnSharenever'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickEvent(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_never, "field 'llNever'");
    target.llNever = finder.castView(view, R.id.ll_never, "field 'llNever'");
    // The previous and next month buttons share onClickEvent with the share and list buttons;
    // nothing here distinguishes them except the view passed in.
    view = finder.findRequiredView(source, R.id.btn_prev_month, "field 'btnPrevMonth' and method 'onClickEvent'");
    target.btnPrevMonth = finder.castView(view, R.id.btn_prev_month, "field 'btnPrevMonth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickEvent(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_month, "field 'btnNextMonth' and method 'onClickEvent'");
    target.btnNextMonth = finder.castView(view, R.id.btn_next_month, "field 'btnNextMonth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickEvent(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mytranscript, "field 'btnMytranscript' and method 'onClickEvent'");
    target.btnMytranscript = finder.castView(view, R.id.btn_mytranscript, "field 'btnMytranscript'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickEvent(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rankinglist, "field 'btnRankinglist' and method 'onClickEvent'");
    target.btnRankinglist = finder.castView(view, R.id.btn_rankinglist, "field 'btnRankinglist'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickEvent(clicked);
        }
      });
    // The last two lookups bind plain views with no listener.
    view = finder.findRequiredView(source, R.id.tv_left_img, "field 'tvLeftImg'");
    target.tvLeftImg = finder.castView(view, R.id.tv_left_img, "field 'tvLeftImg'");
    view = finder.findRequiredView(source, R.id.tv_right_img, "field 'tvRightImg'");
    target.tvRightImg = finder.castView(view, R.id.tv_right_img, "field 'tvRightImg'");
  }

  /**
   * Clears every field bind assigned, in the same order, so the activity stops referring to the
   * views after teardown; the click listeners stay on the views themselves, since nothing here
   * removes them.
   */
  @Override public void unbind(T target) {
    target.tvDatanum = null;
    target.tvData = null;
    target.tvSmalldatanum = null;
    target.tvDay = null;
    target.tvPercent = null;
    target.btnSharetranscript = null;
    target.llDay = null;
    target.tvDay2 = null;
    target.tvInsist = null;
    target.tvGainpb = null;
    target.llNotday = null;
    target.llNotNumber = null;
    target.llInsist = null;
    target.btnSharenever = null;
    target.llNever = null;
    target.btnPrevMonth = null;
    target.btnNextMonth = null;
    target.btnMytranscript = null;
    target.btnRankinglist = null;
    target.tvLeftImg = null;
    target.tvRightImg = null;
  }
}
