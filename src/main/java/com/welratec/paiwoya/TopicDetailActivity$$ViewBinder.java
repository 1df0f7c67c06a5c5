/*
 * Binds the six views of the topic detail screen (the new-comment list, the edit icon, text and
 * container, a frame layout and an app icon) from the source into the target's fields. No
 * listeners are attached, and a missing id or wrong view type makes bind fail with the quoted
 * description. unbind must follow bind and leaves all six fields null.
 */
package com.welratec.paiwoya;

import android.view.View;

import butterknife.ButterKnife;

public class TopicDetailActivity$$ViewBinder<T extends com.welratec.paiwoya.TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_topic_detail_new_comment, "field 'rvTopicDetailNewComment'");
    target.rvTopicDetailNewComment = finder.castView(view, R.id.rv_topic_detail_new_comment, "field 'rvTopicDetailNewComment'");
    view = finder.findRequiredView(source, R.id.iv_topic_detail_edit, "field 'ivTopicDetailEdit'");
    target.ivTopicDetailEdit = finder.castView(view, R.id.iv_topic_detail_edit, "field 'ivTopicDetailEdit'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_edit, "field 'tvTopicDetailEdit'");
    target.tvTopicDetailEdit = finder.castView(view, R.id.tv_topic_detail_edit, "field 'tvTopicDetailEdit'");
    view = finder.findRequiredView(source, R.id.ll_topic_detail_edit, "field 'llTopicDetailEdit'");
    target.llTopicDetailEdit = finder.castView(view, R.id.ll_topic_detail_edit, "field 'llTopicDetailEdit'");
    view = finder.findRequiredView(source, R.id.fl_topic_detail, "field 'fl_topic_detail'");
    target.flTopicDetail = finder.castView(view, R.id.fl_topic_detail, "field 'fl_topic_detail'");
    view = finder.findRequiredView(source, R.id.iv_topic_detail_app, "field 'ivTopicDetailApp'");
    target.ivTopicDetailApp = finder.castView(view, R.id.iv_topic_detail_app, "field 'ivTopicDetailApp'");
  }

  /**
   * Clearing these six fields drops the activity's references to the views once the layout is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.rvTopicDetailNewComment = null;
    target.ivTopicDetailEdit = null;
    target.tvTopicDetailEdit = null;
    target.llTopicDetailEdit = null;
    target.flTopicDetail = null;
    target.ivTopicDetailApp = null;
  }
}
