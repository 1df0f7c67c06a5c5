/*
 * Base for third-party login screens: subclasses call loginWithUnion with the account's alias,
 * source, picture and openId, which go through the app policy's unionLogin, and the reply is
 * parsed into UnionLoginInfo. A successful reply either sends the user on to phone binding or
 * saves the user id, broadcasts the change and closes every open LoginActivity along with this
 * screen.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.text.TextUtils;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.entity.UnionLoginInfo;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

/**
 * @description 第三方登录的基类
 */
public abstract class BaseOAuthActivity extends BaseActivity {

    private static final String TAG = "BaseOAuthActivity";
    private UserInfo userInfo;
    //授权登录相关字段
    public static final String KEY_ALIAS = "union_alias";
    public static final String KEY_OPENID = "union_openid";
    public static final String KEY_THIRDSOURCE = "union_thirdsource";
    public static final String KEY_PICTURE = "union_picture";
    public static final String KEY_USERID = "union_userid";

    protected void loginWithUnion(final String alias, final String thirdSource, final String picture, final String openId) {
        AppContext.getInstance().getPolicy().unionLogin(this, thirdSource, alias, picture, openId, new FastJsonTextHttpResponse(UnionLoginInfo.class) {
            @Override
            public void onParsed(int statusCode, Object json) {
                UnionLoginInfo info = (UnionLoginInfo) json;
                handleLogin(statusCode, info);
            }

            public void handleLogin(int statusCode, UnionLoginInfo info) {
                // A reply that SSResultHelper does not judge successful is dropped silently and
                // the screen stays open.
                if (SSResultHelper.isSuccess(info)) {
                    userInfo = new UserInfo();
                    if (info != null) {
                        String isBindingMobile = info.getResultInfo().getIsBindingMobile();
                        // Any value but "y", null included, sends the user to phone binding with
                        // the four login values and the returned id, then finishes this screen.
                        if (!"y".equals(isBindingMobile)) {
                            ActivityNavigator.startBindPhone(BaseOAuthActivity.this, thirdSource,
                                    alias, picture, openId, info.getResultInfo().getId());
                            finish();
                        } else {
                            userInfo.setUserId(info.getResultInfo().getId());
                            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                                AppPrefs.saveUserInfo(BaseOAuthActivity.this, userInfo);
                                //登录成功
                                BroadcastHelper.sendUserChange(BaseOAuthActivity.this);
                                setResult(Activity.RESULT_OK);

                                // Walks AppContext's activityStack and finishes each
                                // LoginActivity, so no login screen stays open after success.
                                for (Activity temp : appContext.activityStack) {
                                    if (temp.getClass() == LoginActivity.class) {
                                        temp.finish();
                                    }
                                }
                                finish();
                            } else {
                                // An empty id neither saves nor finishes; the failure is only
                                // logged.
                                Logger.getInstance().log(TAG, "login failure:invalid response userInfo");
                            }
                        }
                    }
                }
            }

            @Override
            public void handleFailure(int statusCode, Throwable error) {
                Logger.getInstance().d(TAG, error.getMessage());
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
