/*
 * Shows one topic with its picture and a paged list of its comments, and lets a logged-in user
 * praise comments or write one. loadTopicDetail fetches the topic together with the first page of
 * comments. It resets page and the adapter, then hands the comments to showComments.
 * onLoadMoreRequested fetches the page held in page and also feeds showComments, which moves page
 * forward only after a full page. Praise taps and the edit bar first check the login and otherwise
 * open the login screen. A comment screen that returns RESULT_OK runs loadTopicDetail again, which
 * rebuilds the list from the first page.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.adapter.TopicCommentAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.TopicBean;
import com.welratec.paiwoya.entity.TopicCommentBean;
import com.welratec.paiwoya.entity.TopicCommentList;
import com.welratec.paiwoya.entity.TopicCommentPraise;
import com.welratec.paiwoya.entity.TopicDetail;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.SSResultHelper;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 话题详情: the topic ("topicId" extra), its picture and its newest comments, more of them page by
 * page as the list reaches its end. A comment's praise mark praises it or takes the praise back;
 * the edit bar opens the comment screen. Both need a login first; a comment sent from there
 * reloads the topic.
 */
public class TopicDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request codes are told apart in onActivityResult, and only REQUEST_COMMENT is acted on
     * there.
     */
    private static final int REQUEST_COMMENT = 21;
    private static final int REQUEST_LOGIN = 22;
    /** Comments a page holds; the detail carries the first page. */
    private static final int PAGE_SIZE = 10;

    RecyclerView rvTopicDetailNewComment;
    ImageView ivTopicDetailEdit;
    TextView tvTopicDetailEdit;
    LinearLayout llTopicDetailEdit;
    FrameLayout flTopicDetail;
    ImageView ivTopicDetailApp;

    /**
     * Read once from the intent and sent with every request this screen makes.
     */
    private String topicId;
    /**
     * Null until the detail has loaded. It is then shown as the screen title and passed to the
     * comment screen.
     */
    private String topicTitle;
    /**
     * Starts with an empty list. showComments appends to it, and only a fresh detail load clears
     * it.
     */
    private TopicCommentAdapter adapter;
    /** The page of comments asked for next. */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        setTitleBar("话题详情", -1, -1, true);

        topicId = getIntent().getStringExtra("topicId");
        adapter = new TopicCommentAdapter(R.layout.item_topic_comment, new ArrayList<TopicCommentBean>());
        rvTopicDetailNewComment.setLayoutManager(new LinearLayoutManager(this));
        rvTopicDetailNewComment.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvTopicDetailNewComment);
        adapter.setOnItemChildClickListener(this);
        // Opens the comment screen with the topic id and whatever title has loaded so far. Without
        // a login, the login screen opens instead. This class does nothing with the login result,
        // so the tap is not repeated afterwards.
        llTopicDetailEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.isLoggedIn(TopicDetailActivity.this)) {
                    ActivityNavigator.startCreateTopicCommentForResult(TopicDetailActivity.this,
                            topicId, topicTitle, REQUEST_COMMENT);
                } else {
                    ActivityNavigator.startLoginForResult(TopicDetailActivity.this, REQUEST_LOGIN);
                }
            }
        });
        // The list stays empty until this first answer arrives.
        loadTopicDetail();
    }

    private void loadTopicDetail() {
        // Both callbacks hide the loading view again.
        showLoading();
        AppContext.getInstance().getApi().getTopicDetail(this, topicId, AppPrefs.getUserId(this),
                new FastJsonTextHttpResponse<TopicDetail>(TopicDetail.class) {
                    @Override
                    public void onParsed(int statusCode, TopicDetail result) {
                        hideLoading();
                        if (SSResultHelper.isSuccess(result)) {
                            // A success without a topic object leaves the title and picture alone
                            // but still fills the comment list.
                            TopicBean topic = result.getResultObject();
                            if (topic != null) {
                                topicTitle = topic.getTitle();
                                // The topic title replaces the fixed title set in onCreate.
                                setTitleBar(topicTitle, -1, -1, true);
                                // An empty picture gives an empty address. A value containing
                                // "http" is used as it is. Any other value, such as "a.jpg", gets
                                // the fixed picture prefix put in front of it.
                                String picture = TextUtils.isEmpty(topic.getPicture()) ? "" : topic.getPicture().contains("http") ? topic.getPicture() : "https://pic.shop.example/pic/" + topic.getPicture();
                                ImageLoader.getInstance().displayImage(picture, ivTopicDetailApp, ImageOptions.defaultOptions());
                            }
                            // Paging is reset and old rows are cleared before the first page is
                            // added, so a reload after a new comment replaces the list instead of
                            // appending to it. If this first page holds 10 or more comments, page
                            // becomes 2.
                            page = 1;
                            adapter.setNewData(new ArrayList<TopicCommentBean>());
                            showComments(result.getResultInfo());
                        } else if (result != null) {
                            MessageHelper.showToast(TopicDetailActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        MessageHelper.showToast(TopicDetailActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    /**
     * Adds a page of comments; a short page is the last.
     */
    private void showComments(ArrayList<TopicCommentBean> comments) {
        // A null page adds no rows and is treated as the last page.
        if (comments != null) {
            adapter.addData(comments);
        }
        // With PAGE_SIZE at 10, a page of 10 moves page forward, for example from 2 to 3, and
        // keeps loading enabled. A page of 7, or an empty page, ends loading and leaves page
        // unchanged.
        if (comments == null || comments.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page held in page, with PAGE_SIZE rows. page is not changed here; only
        // showComments moves it, after a full answer.
        AppContext.getInstance().getApi().getTopicComments(this, topicId, AppPrefs.getUserId(this), page, PAGE_SIZE,
                new FastJsonTextHttpResponse<TopicCommentList>(TopicCommentList.class) {
                    @Override
                    public void onParsed(int statusCode, TopicCommentList result) {
                        if (SSResultHelper.isSuccess(result)) {
                            showComments(result.getResultInfo());
                        } else {
                            // A refused or failed request only closes the loading state. page is
                            // unchanged, so the next request asks for the same page again.
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        adapter.loadMoreComplete();
                    }
                });
    }

    /**
     * The praise mark of a comment: praises it, or takes back the user's praise.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, final int position) {
        // Without a login nothing is sent. The login screen opens, and the tap is not repeated
        // afterwards.
        if (!AppContext.isLoggedIn(this)) {
            ActivityNavigator.startLoginForResult(this, REQUEST_LOGIN);
            return;
        }
        // The comment and its position are captured for the callback, which uses position to
        // redraw that row.
        final TopicCommentBean comment = adapter.getItem(position);
        // Status "1" sends "0", and any other status, null included, sends "1". The server's
        // answer then decides the new state.
        String type = "1".equals(comment.getStatus()) ? "0" : "1";
        AppContext.getInstance().getApi().praiseTopicComment(this, comment.getTopiccommentid(), AppPrefs.getUserId(this), type,
                new FastJsonTextHttpResponse<TopicCommentPraise>(TopicCommentPraise.class) {
                    @Override
                    public void onParsed(int statusCode, TopicCommentPraise result) {
                        // Both the praise count and the status come from the server's answer
                        // rather than being changed locally, so the row shows what the server
                        // holds. A success without resultInfo falls through to the message toast.
                        if (SSResultHelper.isSuccess(result) && result.getResultInfo() != null) {
                            comment.setPraisenum(result.getResultInfo().getPraisenum());
                            comment.setStatus(result.getResultInfo().getStatus());
                            adapter.notifyItemChanged(position);
                        } else if (result != null) {
                            MessageHelper.showToast(TopicDetailActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        MessageHelper.showToast(TopicDetailActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a comment sent successfully reloads the topic. Any other result, including the
        // login screen's, is ignored here after the call to super.
        if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
            loadTopicDetail();
        }
    }
}
