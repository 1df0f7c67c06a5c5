/*
 * Fills the view fields of a TopicFinishFragment from its inflated layout and clears them again on
 * unbind. bind looks up each view by id, casts it to the field's type and assigns it.
 * findRequiredView and castView take the quoted field name for the error they raise when a view is
 * missing or has another type. bind must run before the fragment reads these fields.
 */
package com.welratec.paiwoya.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.paiwoya.R;

public class TopicFinishFragment$$ViewBinder<T extends TopicFinishFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.sP, "field 'rvTopicUnderway'"), R.id.sP, "field 'rvTopicUnderway'");
        target.emptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lA, "field 'llTopicUnderwayPreparing'"), R.id.lA, "field 'llTopicUnderwayPreparing'");
        target.emptyImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ki, "field 'ivTopicEmtpy'"), R.id.ki, "field 'ivTopicEmtpy'");
        target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yu, "field 'tvTopicEmtpy'"), R.id.yu, "field 'tvTopicEmtpy'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these lets the fragment's updateEmptyState detect a destroyed view through
        // emptyLayout == null.
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyImage = null;
        target.emptyText = null;
    }
}
