/*
 * Holds the detail of one product: names, prices, brand, gift and voucher flags, the selectable
 * colors, styles and sizes, sale permissions, media links and delivery data. Every scalar value is
 * a String and every option set is a List, and each is stored and returned as given, with no
 * validation, parsing or defaults. ProductDetail declares the same fields separately and shares no
 * code with this class, so editing one leaves the other unchanged.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class ProBean implements Serializable {
    private String id;// 商品id
    private String name;// 商品名称
    /**
     * Stored as text with no check against the gift or status fields.
     */
    private String isticket;// 是否支持代金券
    /**
     * The noted values are strings, so "0" and "1" are matched as text; the field is null until
     * set.
     */
    private String isGift;// 0: 不含赠品 1：含赠品
    private String giftname;// 赠品名称
    private String orderstatus;// 商品状态
    private String singlenum;// 单品数量
    /**
     * Each of the three option lists is stored by reference, so a caller that changes a list after
     * setting it changes what this bean returns.
     */
    private List<ColorInfo> colorList;// 商品可选颜色列表
    private List<StyleInfo> styleList;// 商品可选款式列表
    private List<SizeInfo> sizeList;// 商品可选尺码列表
    private String shiprule;// 配送标识
    private String brandid;// 品牌id
    private String brandname;// 品牌名称
    private String brandlogo;// Logo图片
    /**
     * Stored by reference like the option lists; null and empty lists are kept as given.
     */
    private List<SellRank> sellRankList;// 销售权限
    private String advertisedescription;// 广告词
    /**
     * Both prices are text, so comparing price with marketprice or doing sums needs parsing first,
     * and an unset price is null rather than zero.
     */
    private String price;// 售价
    private String marketprice;// 市场价
    private String productnum;// 商品编号
    /**
     * Held as text like the other counts, e.g. singlenum; no parsing happens here.
     */
    private String sellcount;

    /**
     * A single String rather than a List; the class does not split it into separate entries.
     */
    private String pictures;
    private String attribute;// 参数说明
    /**
     * The video link and the video picture are independent fields; nothing requires one when the
     * other is set.
     */
    private String videolink;// 视频链接地址
    private String videopicture;// 视频图片地址
    /**
     * Delivery id, name and date are separate strings set one by one; the class does not keep them
     * consistent.
     */
    private String deliveryid;// 货号
    private String deliveryname;// 发货地
    private String deliverydate;

    

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsticket() {
        return isticket;
    }

    public void setIsticket(String isticket) {
        this.isticket = isticket;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getSinglenum() {
        return singlenum;
    }

    public void setSinglenum(String singlenum) {
        this.singlenum = singlenum;
    }

    public List<ColorInfo> getColorList() {
        return colorList;
    }

    /**
     * Passing null clears the color options, and getColorList then returns null, not an empty
     * list.
     */
    public void setColorList(List<ColorInfo> colorList) {
        this.colorList = colorList;
    }

    public List<StyleInfo> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<StyleInfo> styleList) {
        this.styleList = styleList;
    }

    public List<SizeInfo> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizeInfo> sizeList) {
        this.sizeList = sizeList;
    }

    public String getShiprule() {
        return shiprule;
    }

    public void setShiprule(String shiprule) {
        this.shiprule = shiprule;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getBrandlogo() {
        return brandlogo;
    }

    public void setBrandlogo(String brandlogo) {
        this.brandlogo = brandlogo;
    }

    public List<SellRank> getSellRankList() {
        return sellRankList;
    }

    public void setSellRankList(List<SellRank> sellRankList) {
        this.sellRankList = sellRankList;
    }

    public String getAdvertisedescription() {
        return advertisedescription;
    }

    public void setAdvertisedescription(String advertisedescription) {
        this.advertisedescription = advertisedescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getProductnum() {
        return productnum;
    }

    public void setProductnum(String productnum) {
        this.productnum = productnum;
    }

 

    public String getSellcount() {
		return sellcount;
	}

	public void setSellcount(String sellcount) {
		this.sellcount = sellcount;
	}

	public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

    public String getVideopicture() {
        return videopicture;
    }

    public void setVideopicture(String videopicture) {
        this.videopicture = videopicture;
    }

    public String getDeliveryid() {
        return deliveryid;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public String getDeliveryname() {
        return deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getDeliverydate() {
        return deliverydate;
    }

    public void setDeliverydate(String deliverydate) {
        this.deliverydate = deliverydate;
    }

}
