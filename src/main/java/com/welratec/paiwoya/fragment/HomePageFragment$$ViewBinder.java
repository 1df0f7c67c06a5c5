/*
 * Connects a HomePageFragment's live-broadcast views to its fields. bind looks up each view by id
 * through the ButterKnife Finder and casts it to the field's type. For the three views tied to
 * onClick it also attaches a debouncing listener that forwards to target.onClick. unbind clears
 * the same fifteen fields, so the fragment keeps no view references once it calls
 * ButterKnife.unbind in onDestroyView. HomePageFragment triggers bind with ButterKnife.bind at the
 * end of onCreateView, after its own manual lookups.
 */
package com.welratec.paiwoya.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.widget.CircleImageViews;

/**
 * The generic bound lets one binder serve HomePageFragment and any subclass, because it only
 * touches fields and onClick declared on HomePageFragment.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each findRequiredView is paired with a
        // castView on the same id, and the quoted description appears only in the exception raised
        // when the view is missing or has the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.kE, "field 'liveMore' and method 'onClick'");
        target.liveMoreText = (TextView) finder.castView(view, R.id.kE, "field 'liveMore'");
        // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to
        // the main thread, so a quick double tap on the more-live text reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sC, "field 'rlLiveCoverImage'");
        target.liveCoverLayout = (RelativeLayout) finder.castView(view, R.id.sC, "field 'rlLiveCoverImage'");
        view = (View) finder.findRequiredView(source, R.id.jP, "field 'ivLiveLogo'");
        target.liveLogoImage = (CircleImageViews) finder.castView(view, R.id.jP, "field 'ivLiveLogo'");
        view = (View) finder.findRequiredView(source, R.id.xA, "field 'tvLiveSupplier'");
        target.liveSupplierText = (TextView) finder.castView(view, R.id.xA, "field 'tvLiveSupplier'");
        view = (View) finder.findRequiredView(source, R.id.yw, "field 'tvWatchNumber'");
        target.watchNumberText = (TextView) finder.castView(view, R.id.yw, "field 'tvWatchNumber'");
        // This layout also forwards clicks, and onClick handles its id the same way as the
        // more-live text, by opening the live list.
        view = (View) finder.findRequiredView(source, R.id.kU, "field 'llLiveEndStatus' and method 'onClick'");
        target.liveEndLayout = (LinearLayout) finder.castView(view, R.id.kU, "field 'llLiveEndStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.xB, "field 'tvLiveTheme'");
        target.liveThemeText = (TextView) finder.castView(view, R.id.xB, "field 'tvLiveTheme'");
        view = (View) finder.findRequiredView(source, R.id.kZ, "field 'llLookLive'");
        target.lookLiveLayout = (LinearLayout) finder.castView(view, R.id.kZ, "field 'llLookLive'");
        view = (View) finder.findRequiredView(source, R.id.xz, "field 'tvLiveStatus'");
        target.liveStatusText = (TextView) finder.castView(view, R.id.xz, "field 'tvLiveStatus'");
        view = (View) finder.findRequiredView(source, R.id.xx, "field 'tvLiveStartTime'");
        target.liveStartTimeText = (TextView) finder.castView(view, R.id.xx, "field 'tvLiveStartTime'");
        view = (View) finder.findRequiredView(source, R.id.lV, "field 'lvLiveStatus'");
        target.liveStatusLayout = (LinearLayout) finder.castView(view, R.id.lV, "field 'lvLiveStatus'");
        view = (View) finder.findRequiredView(source, R.id.xy, "field 'tvLiveStateBack'");
        target.liveStateBackText = (TextView) finder.castView(view, R.id.xy, "field 'tvLiveStateBack'");
        view = (View) finder.findRequiredView(source, R.id.jQ, "field 'ivLiveStateLiving'");
        target.livingStateImage = (ImageView) finder.castView(view, R.id.jQ, "field 'ivLiveStateLiving'");
        view = (View) finder.findRequiredView(source, R.id.kX, "field 'llLiveLivingStatus'");
        target.livingStatusLayout = (LinearLayout) finder.castView(view, R.id.kX, "field 'llLiveLivingStatus'");
        // The cover image forwards taps as well, but onClick only navigates once bindLiveInfo has
        // set liveInfo, so taps before home data arrives do nothing.
        view = (View) finder.findRequiredView(source, R.id.jL, "field 'ivLiveCoverImage' and method 'onClick'");
        target.liveCoverImage = (ImageView) finder.castView(view, R.id.jL, "field 'ivLiveCoverImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the destroyed view hierarchy be collected while the
        // fragment instance itself lives on.
        target.liveMoreText = null;
        target.liveCoverLayout = null;
        target.liveLogoImage = null;
        target.liveSupplierText = null;
        target.watchNumberText = null;
        target.liveEndLayout = null;
        target.liveThemeText = null;
        target.lookLiveLayout = null;
        target.liveStatusText = null;
        target.liveStartTimeText = null;
        target.liveStatusLayout = null;
        target.liveStateBackText = null;
        target.livingStateImage = null;
        target.livingStatusLayout = null;
        target.liveCoverImage = null;
    }
}
