/*
 * Fills TopicUnderwayFragment's RecyclerView and empty-layout fields from views found by id in its
 * inflated layout, and sets both to null on unbind. bind has to run before the fragment uses these
 * fields.
 */
package com.welratec.paiwoya.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welratec.paiwoya.R;

public class TopicUnderwayFragment$$ViewBinder<T extends TopicUnderwayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.sP, "field 'rvTopicUnderway'"), R.id.sP, "field 'rvTopicUnderway'");
        target.emptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lA, "field 'llTopicUnderwayPreparing'"), R.id.lA, "field 'llTopicUnderwayPreparing'");
    }

    @Override
    public void unbind(T target) {
        // After this, the fragment's updateEmptyState finds emptyLayout null and returns early.
        target.recyclerView = null;
        target.emptyLayout = null;
    }
}
