/*
 * ButterKnife binder for CreateTopicCommentActivity: bind looks up four views in source, casts
 * each into its field and fails if any is missing; no click handlers are attached here.
 */
package com.welratec.paiwoya;

import butterknife.ButterKnife;

public class CreateTopicCommentActivity$$ViewBinder<T extends CreateTopicCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.tvEditCommentTitle = finder.castView(finder.findRequiredView(source, R.id.wv, "field 'tvEditCommentTitle'"), R.id.wv, "field 'tvEditCommentTitle'");
    target.etEditComment = finder.castView(finder.findRequiredView(source, R.id.go, "field 'etEditComment'"), R.id.go, "field 'etEditComment'");
    target.tvEditCommentCount = finder.castView(finder.findRequiredView(source, R.id.wt, "field 'tvEditCommentCount'"), R.id.wt, "field 'tvEditCommentCount'");
    target.tvEditCommentSend = finder.castView(finder.findRequiredView(source, R.id.wu, "field 'tvEditCommentSend'"), R.id.wu, "field 'tvEditCommentSend'");
  }

  /**
   * Nulls every field bind set, so the activity keeps no view references once unbound and must not
   * use them afterwards.
   */
  @Override public void unbind(T target) {
    target.tvEditCommentTitle = null;
    target.etEditComment = null;
    target.tvEditCommentCount = null;
    target.tvEditCommentSend = null;
  }
}
