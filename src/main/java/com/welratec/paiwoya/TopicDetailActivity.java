package com.welratec.paiwoya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.TopicCommentAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.TopicBean;
import com.welratec.paiwoya.entity.TopicCommentBean;
import com.welratec.paiwoya.entity.TopicDetail;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 话题详情: the topic ("topicId" extra) with its newest comments. The edit bar opens the comment
 * screen (login first when needed); a comment sent from there reloads the topic.
 */
public class TopicDetailActivity extends BaseActivity {

    private static final int REQUEST_COMMENT = 21;
    private static final int REQUEST_LOGIN = 22;

    RecyclerView rvTopicDetailNewComment;
    ImageView ivTopicDetailEdit;
    TextView tvTopicDetailEdit;
    LinearLayout llTopicDetailEdit;
    FrameLayout flTopicDetail;
    ImageView ivTopicDetailApp;

    private String topicId;
    private String topicTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        setTitleBar("话题详情", -1, -1, true);

        topicId = getIntent().getStringExtra("topicId");
        rvTopicDetailNewComment.setLayoutManager(new LinearLayoutManager(this));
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
        loadTopicDetail();
    }

    private void loadTopicDetail() {
        showLoading();
        AppContext.getInstance().getApi().getTopicDetail(this, topicId, AppPrefs.getUserId(this),
                new FastJsonTextHttpResponse<TopicDetail>(TopicDetail.class) {
                    @Override
                    public void onParsed(int statusCode, TopicDetail result) {
                        hideLoading();
                        if (SSResultHelper.isSuccess(result)) {
                            TopicBean topic = result.getResultObject();
                            if (topic != null) {
                                topicTitle = topic.getTitle();
                                setTitleBar(topicTitle, -1, -1, true);
                            }
                            ArrayList<TopicCommentBean> comments = result.getResultInfo();
                            rvTopicDetailNewComment.setAdapter(new TopicCommentAdapter(R.layout.item_topic_comment,
                                    comments != null ? comments : new ArrayList<TopicCommentBean>()));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
            loadTopicDetail();
        }
    }
}
