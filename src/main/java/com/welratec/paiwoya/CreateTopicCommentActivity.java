/*
 * Posts a comment on one topic: the topic id and title arrive as intent extras, a length filter
 * caps the text field, and a counter under it updates on each change. Sending trims the text,
 * rejects it if empty, disables the send view and calls createTopicComment with the stored user
 * id. Both callbacks re-enable the send view, and only a successful result closes the screen.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.CreateTopicComment;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

import butterknife.ButterKnife;

/**
 * 发表评论: writes a comment (at most MAX_LENGTH characters, counted as typed) on the topic named
 * by the "topicId" and "topicTitle" extras; a sent comment closes the screen with RESULT_OK.
 */
public class CreateTopicCommentActivity extends BaseActivity {

    /**
     * Shared by the length filter and the counter so the two limits agree.
     */
    private static final int MAX_LENGTH = 200;

    TextView tvEditCommentTitle;
    EditText etEditComment;
    TextView tvEditCommentCount;
    TextView tvEditCommentSend;

    private String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic_comment);
        ButterKnife.bind(this);
        setTitleBar("发表评论", -1, -1, true);

        // A missing extra gives null, which is sent as the topic id unchanged.
        topicId = getIntent().getStringExtra("topicId");
        tvEditCommentTitle.setText(getIntent().getStringExtra("topicTitle"));
        // The filter cuts typed or pasted text at 200 characters, so the counter stops at 200/200.
        etEditComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Set by hand because the watcher only runs on a change.
        tvEditCommentCount.setText("0/" + MAX_LENGTH);
        etEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text: "  hi " shows 5/200 but sends "hi".
                tvEditCommentCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        tvEditCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    private void sendComment() {
        String content = etEditComment.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here.
        if (TextUtils.isEmpty(content)) {
            MessageHelper.showToast(this, "请输入评论内容");
            return;
        }
        // Disabled so a second tap can't post the comment twice while the request runs.
        tvEditCommentSend.setEnabled(false);
        showLoading();
        AppContext.getInstance().getApi().createTopicComment(this, topicId, AppPrefs.getUserId(this), content,
                new FastJsonTextHttpResponse<CreateTopicComment>(CreateTopicComment.class) {
                    @Override
                    public void onParsed(int statusCode, CreateTopicComment result) {
                        hideLoading();
                        // Re-enabled before the result is checked so a rejected comment can be
                        // sent again.
                        tvEditCommentSend.setEnabled(true);
                        if (SSResultHelper.isSuccess(result)) {
                            MessageHelper.showToast(CreateTopicCommentActivity.this, "评论成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            MessageHelper.showToast(CreateTopicCommentActivity.this,
                                    result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "评论失败");
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        tvEditCommentSend.setEnabled(true);
                        MessageHelper.showToast(CreateTopicCommentActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }
}
