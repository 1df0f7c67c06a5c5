/*
 * Extends HomeResult and adds nine fields. Six are lists of BannerInfo, BrandInfo,
 * DirectbroadcastInfo, HotsaleInfo and LifeInfo, and three are single AuctionActInfos, BannerInfo
 * and OneBuy values. HomeResult declares a resultInfo of type HomeDataList, so each instance also
 * inherits a slot that can hold another HomeDataList and the type nests within itself.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class HomeDataList extends HomeResult {
    private AuctionActInfos auctionAct;
    /**
     * bannerList and recomList share the element type BannerInfo, and filmadv is a single
     * BannerInfo, so one item type serves three places.
     */
    private List<BannerInfo> bannerList;
    private List<BrandInfo> brandList;
    private List<DirectbroadcastInfo> directbroadcastList;
    private BannerInfo filmadv;
    private List<HotsaleInfo> hotsaleList;
    private List<LifeInfo> lifeList;
    private OneBuy oneBuy;
    private List<BannerInfo> recomList;

    public List<BannerInfo> getBannerList() {
        return this.bannerList;
    }

    /**
     * This setter, like every other list setter here, keeps the caller's reference rather than a
     * copy. Each field stays null until it is set.
     */
    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BrandInfo> getBrandList() {
        return this.brandList;
    }

    public void setBrandList(List<BrandInfo> brandList) {
        this.brandList = brandList;
    }

    public List<LifeInfo> getLifeList() {
        return this.lifeList;
    }

    public void setLifeList(List<LifeInfo> lifeList) {
        this.lifeList = lifeList;
    }

    public AuctionActInfos getAuctionAct() {
        return this.auctionAct;
    }

    public void setAuctionAct(AuctionActInfos auctionAct) {
        this.auctionAct = auctionAct;
    }

    public List<HotsaleInfo> getHotsaleList() {
        return this.hotsaleList;
    }

    public void setHotsaleList(List<HotsaleInfo> hotsaleList) {
        this.hotsaleList = hotsaleList;
    }

    public OneBuy getOneBuy() {
        return this.oneBuy;
    }

    public void setOneBuy(OneBuy oneBuy) {
        this.oneBuy = oneBuy;
    }

    public BannerInfo getFilmadv() {
        return this.filmadv;
    }

    public void setFilmadv(BannerInfo filmadv) {
        this.filmadv = filmadv;
    }

    public List<BannerInfo> getRecomList() {
        return this.recomList;
    }

    public void setRecomList(List<BannerInfo> recomList) {
        this.recomList = recomList;
    }

    public List<DirectbroadcastInfo> getDirectbroadcastList() {
        return this.directbroadcastList;
    }

    public void setDirectbroadcastList(List<DirectbroadcastInfo> directbroadcastList) {
        this.directbroadcastList = directbroadcastList;
    }
}
