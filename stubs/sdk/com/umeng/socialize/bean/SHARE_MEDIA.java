// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA; the SDK is not served.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown for this platform on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
