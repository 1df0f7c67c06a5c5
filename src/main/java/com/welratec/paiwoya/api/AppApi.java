package com.welratec.paiwoya.api;

import android.content.Context;

import com.welratec.paiwoya.entity.BankActivityResult;
import com.welratec.paiwoya.entity.CreateTopicComment;
import com.welratec.paiwoya.entity.HomePageDataList;
import com.welratec.paiwoya.entity.TopicCommentList;
import com.welratec.paiwoya.entity.TopicCommentPraise;
import com.welratec.paiwoya.entity.TopicDetail;
import com.welratec.paiwoya.entity.TopicList;
import com.welratec.paiwoya.entity.VersionHints;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

/**
 * 该data是通用网络接口
 *
 */
public interface AppApi {

    /**
     * 获取社区帖子列表
     *
     */
    void getTopicList(final Context context, final String status, final int pageNo, final int pageSize, final FastJsonTextHttpResponse<TopicList> responseHandler);

    /**
     * 获取帖子回复列表
     *
     */
    void getTopicComments(final Context context, final String topicId, final String userId, final int pageNo, final int pageSize, final FastJsonTextHttpResponse<TopicCommentList> responseHandler);

    /**
     * 点赞或取消点赞
     */
    void praiseTopicComment(final Context context, final String topicCommentId, final String userId, final String type, final FastJsonTextHttpResponse<TopicCommentPraise> responseHandler);

    /**
     * 提交回复
     *
     */
    void createTopicComment(final Context context, final String topicId, final String userId, final String content, final FastJsonTextHttpResponse<CreateTopicComment> responseHandler);

    /**
     * 获取首页列表
     *
     */
    void getHomePageData(final Context context, final FastJsonTextHttpResponse<HomePageDataList> responseHandler);

    /**
     * 检测版本是否更新
     *
     */
    void getVersionHints(final Context context, final FastJsonTextHttpResponse<VersionHints> responseHandler);

    /**
     * 获取帖子详细内容
     *
     */
    void getTopicDetail(final Context context, final String topicId, final String userId, final FastJsonTextHttpResponse<TopicDetail> responseHandler);

    /**
     * 获取银行活动
     *
     */
    void getBankActivity(final Context context, final FastJsonTextHttpResponse<BankActivityResult> responseHandler);

}
