/*
 * Holds five HTML page file names as string constants; there is no state or behavior, so callers
 * only read these names.
 */
package com.welratec.paiwoya.api;

public class HtmlPaths {

    /** 广告页 */
    public static final String ADVERTISEMENT_PAGE = "getAdvertisement.html";
    /** 分类广告 */
    public static final String SORT_ADV_PAGE = "getSortAdv.html";
    /** 活动列表 */
    public static final String ACT_LIST_PAGE = "getActList.html";
    /** 活动详情 */
    public static final String ACT_DETAIL_PAGE = "getActDetail.html";
    /** 购物车列表 */
    public static final String ORDER_CART_PAGE = "getOrderCart.html";

}
