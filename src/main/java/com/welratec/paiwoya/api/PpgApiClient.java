/*
 * Builds and sends signed GET requests to one servlet endpoint, where the ppgMethod parameter
 * tells the calls apart. Each public request method clears the inherited params, fills a new
 * RequestParams, adds key, version and an MD5 sign through one of the signature helpers, then
 * hands off to SpiderHttpClient.get with the typed handler. The helpers share the inherited
 * signBuilder and reset it before each use, so a signature must be finished before the next one
 * starts.
 */
package com.welratec.paiwoya.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.welratec.paiwoya.entity.BankActivityResult;
import com.welratec.paiwoya.entity.CreateTopicComment;
import com.welratec.paiwoya.entity.HomePageDataList;
import com.welratec.paiwoya.entity.TopicCommentList;
import com.welratec.paiwoya.entity.TopicCommentPraise;
import com.welratec.paiwoya.entity.TopicDetail;
import com.welratec.paiwoya.entity.TopicList;
import com.welratec.paiwoya.entity.VersionHints;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.Md5Utils;
import com.welratec.paiwoya.util.SpiderHttpClient;

/**
 * Implements the AppApi signature hooks, while the request bookkeeping fields come from PpgApi.
 */
public class PpgApiClient extends PpgApi implements AppApi {

    /**
     * Read once when the class loads. Setting the ppg.api.url system property before first use
     * redirects every request; otherwise the built-in address is used.
     */
    protected static final String API_URL = System.getProperty("ppg.api.url", "https://m.shop.example/ppgServlet");

    /**
     * 获取首页数据
     */
    @Override
    public void getHomePageData(Context context, FastJsonTextHttpResponse<HomePageDataList> resultHandler) {
        // Clears the inherited params before each request, though the request itself goes in the
        // new RequestParams built next.
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "getIndex");
        // Nothing request-specific is signed here, so the sign depends only on the key and secret
        // literals.
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }

    /**
     * 获取新版本信息
     */
    @Override
    public void getVersionHints(Context context, FastJsonTextHttpResponse<VersionHints> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "versionHints");
        requestParams.put("osName", "android");

        // Signs the same "android" text that is sent as osName.
        addSignatureWithId(context, requestParams, "android");
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }

    /**
     * 获取银行活动
     */
    @Override
    public void getBankActivity(Context context, FastJsonTextHttpResponse<BankActivityResult> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "bankActivity");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }

    /**
     * 获取专题列表
     */
    @Override
    public void getTopicList(Context context, String status, int page, int count, FastJsonTextHttpResponse<TopicList> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "topicList");
        requestParams.put("status", status);
        requestParams.put("page", page);
        requestParams.put("count", count);
        // Page and count are signed as decimal strings. For example, page 2 with count 10 signs
        // status + "2" + "10" + key + secret.
        addSignatureWithThreeIds(context, requestParams, status, String.valueOf(page), String.valueOf(count));
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }

    /**
     * 获取专题详情
     */
    @Override
    public void getTopicDetail(Context context, String topicId, String userId, FastJsonTextHttpResponse<TopicDetail> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "topicDetail");
        requestParams.put("topicid", topicId);
        requestParams.put("userid", userId);
        // Only topicId enters the sign; userid is sent but not signed.
        addSignatureWithId(context, requestParams, String.valueOf(topicId));
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }
    /**
     * 获取专题评论
     */
    @Override
    public void getTopicComments(Context context, String topicId, String userId, int page, int count, FastJsonTextHttpResponse<TopicCommentList> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "topicCommentList");
        requestParams.put("page", page);
        requestParams.put("count", count);
        requestParams.put("topicid", topicId);
        requestParams.put("userid", userId);
        // Signs topicId, page and count, but not userid, so the sign order differs from the order
        // the parameters are put.
        addSignatureWithThreeIds(context, requestParams, topicId, String.valueOf(page), String.valueOf(count));
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }

    /**
     * 点赞/取消点赞 专题评论
     */
    @Override
    public void praiseTopicComment(Context context, String topicCommentId, String userId, String type, FastJsonTextHttpResponse<TopicCommentPraise> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "topicCommentPraise");
        requestParams.put("topiccommentid", topicCommentId);
        requestParams.put("userid", userId);
        requestParams.put("type", type);
        // All three request values are signed in the same order they are put.
        addSignatureWithThreeIds(context, requestParams, topicCommentId, userId, type);
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }
    /**
     * 发表评论
     */
    @Override
    public void createTopicComment(Context context, String topicId, String userId, String content, FastJsonTextHttpResponse<CreateTopicComment> resultHandler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "createTopicComment");
        requestParams.put("topicid", topicId);
        requestParams.put("userid", userId);
        requestParams.put("content", content);
        // Signs topicId and userId; content is sent but not signed.
        addSignatureWithIds(context, requestParams, topicId, userId);
        SpiderHttpClient.get(context, API_URL, requestParams, resultHandler);
    }

    /**
     * 签名: MD5(参数 + key + 签名密钥)
     */
    @Override
    public void addSignatureWithIds(Context context, RequestParams requestParams, String id1, String id2) {
        // Writes key and version into the request, then signs id1 + id2 + key + secret
        // concatenated with no separators and puts the hex result as "sign". The ids must be
        // passed in the order the server expects, or the sign will not match. Resetting the shared
        // builder first keeps text from an earlier call out of this sign.
        signBuilder.setLength(0);
        String version = DeviceInfo.getAppVersionShort(context, false);
        requestParams.put("key", "YOUR_APP_KEY");
        requestParams.put("version", version);
        signBuilder.append(id1).append(id2).append("YOUR_APP_KEY").append("YOUR_SIGN_SECRET");
        String sign = Md5Utils.md5(signBuilder.toString());
        requestParams.put("sign", sign);
        Logger.getInstance().log("oldsign", sign);
    }

    @Override
    public void addSignatureWithId(Context context, RequestParams requestParams, String id) {
        // Same as the two-id form but signs id + key + secret.
        signBuilder.setLength(0);
        String version = DeviceInfo.getAppVersionShort(context, false);
        requestParams.put("key", "YOUR_APP_KEY");
        requestParams.put("version", version);
        signBuilder.append(id).append("YOUR_APP_KEY").append("YOUR_SIGN_SECRET");
        String sign = Md5Utils.md5(signBuilder.toString());
        requestParams.put("sign", sign);
        Logger.getInstance().log("oldsign", sign);
    }

    @Override
    public void addSignatureWithThreeIds(Context context, RequestParams requestParams, String id1, String id2, String id3) {
        // Signs id1 + id2 + id3 + key + secret, in that order.
        signBuilder.setLength(0);
        String version = DeviceInfo.getAppVersionShort(context, false);
        requestParams.put("key", "YOUR_APP_KEY");
        requestParams.put("version", version);
        signBuilder.append(id1).append(id2).append(id3).append("YOUR_APP_KEY").append("YOUR_SIGN_SECRET");
        String sign = Md5Utils.md5(signBuilder.toString());
        requestParams.put("sign", sign);
        Logger.getInstance().log("oldsign", sign);
    }

    @Override
    public void addBaseSignature(Context context, RequestParams requestParams) {
        // Signs key + secret only, so every request using it carries the same sign for a given
        // key.
        signBuilder.setLength(0);
        String version = DeviceInfo.getAppVersionShort(context, false);
        requestParams.put("key", "YOUR_APP_KEY");
        requestParams.put("version", version);
        signBuilder.append("YOUR_APP_KEY").append("YOUR_SIGN_SECRET");
        String sign = Md5Utils.md5(signBuilder.toString());
        requestParams.put("sign", sign);
        Logger.getInstance().log("oldsign", sign);
    }

}
