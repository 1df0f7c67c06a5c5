/*
 * Copies views out of an inflated person-screen layout into the matching fields of a
 * PersonFragment, and clears them again. ButterKnife.bind calls bind with the fragment and its
 * root view. Each field is looked up by resource id, checked as required, then cast to the field's
 * type before it is assigned. unbind sets the same fields back to null in the same order. That is
 * why fragment code that can run after the view is gone tests a field for null before using it.
 */
package com.welratec.paiwoya.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.paiwoya.R;

/**
 * Generic over T, so the same binder also serves PersonFragment subclasses. It assigns the fields
 * directly, so they must be visible from this package and cannot be private.
 */
public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; only the typed field keeps each result.
        View view;
        view = (View) finder.findRequiredView(source, R.id.du, "field 'ivHead'");
        // castView casts to the field's declared type, here CircleImageViews. If the layout holds
        // a view of another class under this id, it fails here with the same field description.
        target.ivHead = finder.castView(view, R.id.du, "field 'ivHead'");
        view = (View) finder.findRequiredView(source, R.id.ym, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.ym, "field 'tvUserName'");
        view = (View) finder.findRequiredView(source, R.id.yl, "field 'tvIsReward'");
        target.tvIsReward = finder.castView(view, R.id.yl, "field 'tvIsReward'");
        view = (View) finder.findRequiredView(source, R.id.lw, "field 'llSucLogin'");
        target.llSucLogin = finder.castView(view, R.id.lw, "field 'llSucLogin'");
        view = (View) finder.findRequiredView(source, R.id.bP, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.bP, "field 'btnLogin'");
        view = (View) finder.findRequiredView(source, R.id.lx, "field 'llNotLogin'");
        target.llNotLogin = finder.castView(view, R.id.lx, "field 'llNotLogin'");
        view = (View) finder.findRequiredView(source, R.id.xJ, "field 'tvNotPayNumber'");
        target.tvNotPayNumber = finder.castView(view, R.id.xJ, "field 'tvNotPayNumber'");
        view = (View) finder.findRequiredView(source, R.id.ld, "field 'llNotPay'");
        target.llNotPay = finder.castView(view, R.id.ld, "field 'llNotPay'");
        view = (View) finder.findRequiredView(source, R.id.xH, "field 'tvMycoupoNumber'");
        target.tvMycoupoNumber = finder.castView(view, R.id.xH, "field 'tvMycoupoNumber'");
        view = (View) finder.findRequiredView(source, R.id.lb, "field 'llMyCoupo'");
        target.llMyCoupo = finder.castView(view, R.id.lb, "field 'llMyCoupo'");
        view = (View) finder.findRequiredView(source, R.id.xI, "field 'tvMypbNumber'");
        target.tvMypbNumber = finder.castView(view, R.id.xI, "field 'tvMypbNumber'");
        view = (View) finder.findRequiredView(source, R.id.lc, "field 'llMyPb'");
        target.llMyPb = finder.castView(view, R.id.lc, "field 'llMyPb'");
        view = (View) finder.findRequiredView(source, R.id.wS, "field 'tvSignDay'");
        target.tvSignDay = finder.castView(view, R.id.wS, "field 'tvSignDay'");
        view = (View) finder.findRequiredView(source, R.id.kM, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.kM, "field 'llTitle'");
        view = (View) finder.findRequiredView(source, R.id.wT, "field 'tvTitleNeverSign'");
        target.tvTitleNeverSign = finder.castView(view, R.id.wT, "field 'tvTitleNeverSign'");
        view = (View) finder.findRequiredView(source, R.id.kL, "field 'llTitleNotSign'");
        target.llTitleNotSign = finder.castView(view, R.id.kL, "field 'llTitleNotSign'");
        view = (View) finder.findRequiredView(source, R.id.sv, "field 'rlSignDayHint'");
        target.rlSignDayHint = finder.castView(view, R.id.sv, "field 'rlSignDayHint'");
        // The banner view is bound like the others. The fragment later sets its adapter and starts
        // and stops its auto-scroll, all through this field.
        view = (View) finder.findRequiredView(source, R.id.pP, "field 'bvBanner'");
        target.bvBanner = finder.castView(view, R.id.pP, "field 'bvBanner'");
        view = (View) finder.findRequiredView(source, R.id.lm, "field 'llBanner'");
        target.llBanner = finder.castView(view, R.id.lm, "field 'llBanner'");
        view = (View) finder.findRequiredView(source, R.id.kS, "field 'llListMyorder'");
        target.llListMyorder = finder.castView(view, R.id.kS, "field 'llListMyorder'");
        view = (View) finder.findRequiredView(source, R.id.kR, "field 'llListMyCoupon'");
        target.llListMyCoupon = finder.castView(view, R.id.kR, "field 'llListMyCoupon'");
        view = (View) finder.findRequiredView(source, R.id.sA, "field 'rlListGainPb'");
        target.rlListGainPb = finder.castView(view, R.id.sA, "field 'rlListGainPb'");
        view = (View) finder.findRequiredView(source, R.id.kQ, "field 'llListAddress'");
        target.llListAddress = finder.castView(view, R.id.kQ, "field 'llListAddress'");
        view = (View) finder.findRequiredView(source, R.id.wj, "field 'tvListBindphone'");
        target.tvListBindphone = finder.castView(view, R.id.wj, "field 'tvListBindphone'");
        view = (View) finder.findRequiredView(source, R.id.sy, "field 'rlListBindPhone'");
        target.rlListBindPhone = finder.castView(view, R.id.sy, "field 'rlListBindPhone'");
        view = (View) finder.findRequiredView(source, R.id.pQ, "field 'tvPwdHint'");
        target.tvPwdHint = finder.castView(view, R.id.pQ, "field 'tvPwdHint'");
        view = (View) finder.findRequiredView(source, R.id.sz, "field 'rlListChangePwd'");
        target.rlListChangePwd = finder.castView(view, R.id.sz, "field 'rlListChangePwd'");
        view = (View) finder.findRequiredView(source, R.id.yi, "field 'tvSetPayHint'");
        target.tvSetPayHint = finder.castView(view, R.id.yi, "field 'tvSetPayHint'");
        view = (View) finder.findRequiredView(source, R.id.sB, "field 'rlListPayPwd'");
        target.rlListPayPwd = finder.castView(view, R.id.sB, "field 'rlListPayPwd'");
        view = (View) finder.findRequiredView(source, R.id.wU, "field 'tvHintNotday'");
        target.tvHintNotday = finder.castView(view, R.id.wU, "field 'tvHintNotday'");
        view = (View) finder.findRequiredView(source, R.id.ln, "field 'llPersonHead'");
        target.llPersonHead = finder.castView(view, R.id.ln, "field 'llPersonHead'");
        view = (View) finder.findRequiredView(source, R.id.jX, "field 'ivRedpoint'");
        target.ivRedpoint = finder.castView(view, R.id.jX, "field 'ivRedpoint'");
    }

    /**
     * Drops every reference taken in bind, so the fragment no longer holds views after
     * ButterKnife.unbind, which the fragment calls from onDestroyView. Nothing is looked up here,
     * so it works even if the views are already detached.
     */
    @Override
    public void unbind(T target) {
        // The fragment's message handler checks this field for null. An avatar bitmap that arrives
        // after this point is therefore dropped rather than set on a released view.
        target.ivHead = null;
        target.tvUserName = null;
        target.tvIsReward = null;
        target.llSucLogin = null;
        target.btnLogin = null;
        target.llNotLogin = null;
        target.tvNotPayNumber = null;
        target.llNotPay = null;
        target.tvMycoupoNumber = null;
        target.llMyCoupo = null;
        target.tvMypbNumber = null;
        target.llMyPb = null;
        target.tvSignDay = null;
        target.llTitle = null;
        target.tvTitleNeverSign = null;
        target.llTitleNotSign = null;
        // hideHintRunnable checks this field for null before hiding the sign-in hint, which covers
        // a delayed run after unbind.
        target.rlSignDayHint = null;
        target.bvBanner = null;
        target.llBanner = null;
        target.llListMyorder = null;
        target.llListMyCoupon = null;
        target.rlListGainPb = null;
        target.llListAddress = null;
        target.tvListBindphone = null;
        target.rlListBindPhone = null;
        target.tvPwdHint = null;
        target.rlListChangePwd = null;
        target.tvSetPayHint = null;
        target.rlListPayPwd = null;
        target.tvHintNotday = null;
        target.llPersonHead = null;
        target.ivRedpoint = null;
    }
}
