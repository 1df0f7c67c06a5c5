/*
 * Binds four required views of HotTopicActivity: two text views, a pager and an indicator
 * container. bind looks each id up and casts it to its field's type, and unbind nulls all four.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class HotTopicActivity$$ViewBinder<T extends HotTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvHotTopicOn = finder.castView((View) finder.findRequiredView(source, R.id.xa, "field 'tvHotTopicOn'"), R.id.xa, "field 'tvHotTopicOn'");
    target.tvHotTopicFinish = finder.castView((View) finder.findRequiredView(source, R.id.wZ, "field 'tvHotTopicFinish'"), R.id.wZ, "field 'tvHotTopicFinish'");
    target.vpHotTopic = finder.castView((View) finder.findRequiredView(source, R.id.yZ, "field 'vpHotTopic'"), R.id.yZ, "field 'vpHotTopic'");
    target.flHotTopicIndicator = finder.castView((View) finder.findRequiredView(source, R.id.he, "field 'flHotTopicIndicator'"), R.id.he, "field 'flHotTopicIndicator'");
  }

  /**
   * After this runs, all four fields stay null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.tvHotTopicOn = null;
    target.tvHotTopicFinish = null;
    target.vpHotTopic = null;
    target.flHotTopicIndicator = null;
  }
}
