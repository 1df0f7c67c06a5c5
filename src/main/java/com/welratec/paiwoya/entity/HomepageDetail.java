/*
 * Serializable bean of seven ArrayList fields: three of AdvertisementBean and one each of
 * BannerInfo, BrandBannerBean, ProductBean and TopicBean. Fields and accessors use the concrete
 * ArrayList type, so a caller must pass an ArrayList, and a List of another implementation will
 * not compile.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomepageDetail implements Serializable {
    /**
     * activityList, catalogList and recomList share AdvertisementBean, so an item can move between
     * them without conversion.
     */
    private ArrayList<AdvertisementBean> activityList;
    private ArrayList<BannerInfo> bannerList;
    /**
     * brandList here holds BrandBannerBean, unlike HomeDataList's brandList, which holds
     * BrandInfo.
     */
    private ArrayList<BrandBannerBean> brandList;
    private ArrayList<AdvertisementBean> catalogList;
    private ArrayList<ProductBean> hotSaleList;
    private ArrayList<AdvertisementBean> recomList;
    private ArrayList<TopicBean> topicList;

    public ArrayList<BannerInfo> getBannerList() {
        return this.bannerList;
    }

    /**
     * Each setter stores the given ArrayList itself, so later edits by the caller show through the
     * matching getter. Every list stays null until it is set.
     */
    public void setBannerList(
            ArrayList<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<AdvertisementBean> getRecomList() {
        return this.recomList;
    }

    public void setRecomList(ArrayList<AdvertisementBean> recomList) {
        this.recomList = recomList;
    }

    public ArrayList<AdvertisementBean> getActivityList() {
        return this.activityList;
    }

    public void setActivityList(ArrayList<AdvertisementBean> activityList) {
        this.activityList = activityList;
    }

    public ArrayList<TopicBean> getTopicList() {
        return this.topicList;
    }

    public void setTopicList(ArrayList<TopicBean> topicList) {
        this.topicList = topicList;
    }

    public ArrayList<BrandBannerBean> getBrandList() {
        return this.brandList;
    }

    public void setBrandList(ArrayList<BrandBannerBean> brandList) {
        this.brandList = brandList;
    }

    public ArrayList<AdvertisementBean> getCatalogList() {
        return this.catalogList;
    }

    public void setCatalogList(ArrayList<AdvertisementBean> catalogList) {
        this.catalogList = catalogList;
    }

    public ArrayList<ProductBean> getHotSaleList() {
        return this.hotSaleList;
    }

    public void setHotSaleList(ArrayList<ProductBean> hotSaleList) {
        this.hotSaleList = hotSaleList;
    }
}
