/*
 * Holds the full detail of one product as a BaseEntity subclass: the same product fields as
 * ProBean plus promotions, rush-sale status, auction sessions, weight, bank offers and coin data.
 * Most values are strings that are stored and returned unchanged, so callers parse numbers and
 * flags themselves. returnCoinNum is the one int field and reads 0, not null, when never set.
 * Lists and the array are kept by reference, so later edits by the caller show through the
 * getters. The class shares no code with ProBean, so a field added to one does not appear in the
 * other.
 */
package com.welratec.paiwoya.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail extends BaseEntity {
    private String id;// 商品id
    private String name;// 商品名称
    /**
     * This flag and the ones below are strings: "0"/"1" style values must be matched as text, and
     * they read null when unset.
     */
    private String isticket;// 是否支持代金券
    private String isGift;// 0: 不含赠品 1：含赠品
    private String giftname;// 赠品名称
    private String orderstatus;// 商品状态
    private String singlenum;// 单品数量
    /**
     * Option lists are stored by reference; null clears them, and empty lists are kept as given.
     */
    private List<ColorInfo> colorList;// 商品可选颜色列表
    private List<StyleInfo> styleList;// 商品可选款式列表
    private List<SizeInfo> sizeList;// 商品可选尺码列表
    private String shiprule;// 配送标识
    private String brandid;// 品牌id
    private String brandname;// 品牌名称
    private String brandlogo;// Logo图片
    private List<SellRank> sellRankList;// 销售权限
    private String advertisedescription;// 广告词
    /**
     * Price and market price are text, so any comparison or discount sum must parse them first; an
     * unset price is null, not zero.
     */
    private String price;// 售价
    private String marketprice;// 市场价
    private String productnum;// 商品编号
    private String sellcount;// 月销
    /**
     * A single String, not a list; the class does not split it.
     */
    private String pictures;// 商品图片
    private String attribute;// 参数说明
    private String videolink;// 视频链接地址
    private String videopicture;// 视频图片地址
    private String deliveryid;// 货号
    private String deliveryname;// 发货地
    private String deliverydate;// 发货时间
    /**
     * Stored by reference, so null and empty lists are returned exactly as set.
     */
    private List<ActivityInfo> activityList;// 商品促销信息列表
    /**
     * The noted states are text codes with a leading zero, "01" and "02". Parsing them to int
     * would turn them into 1 and 2. The empty case must also be told apart from null, which is
     * what an unset field holds.
     */
    private String QgStatus;// 抢购状态 01表示正在抢购中 02表示即将抢购 该字段为空表示已被抢购
    /**
     * The getter hands back the array itself, so writes to its elements change what this object
     * holds; the field is null when never set.
     */
    private String[] auctionArray;// 乐拍强购场次
    /**
     * Weight is text like the prices; no unit or number format is enforced here.
     */
    private String weight ;//商品重量

    /**
     * Declared as ArrayList rather than List, so its setter only accepts an ArrayList; stored by
     * reference.
     */
    private ArrayList<AdvertisementBean> bankActivityList;// 银行优惠列表	
    
    /**
     * Text, unlike returnCoinNum below, which is an int.
     */
    private String coinDiscount;// 积分兑换抵扣
    /**
     * A primitive int, so it defaults to 0 and cannot hold null; a never-set value cannot be told
     * apart from a real zero.
     */
    private int returnCoinNum;// 购买返现的积分数

    


	public int getReturnCoinNum() {
		return returnCoinNum;
	}

	public void setReturnCoinNum(int returnCoinNum) {
		this.returnCoinNum = returnCoinNum;
	}

	public String getCoinDiscount() {
		return coinDiscount;
	}

	public void setCoinDiscount(String coinDiscount) {
		this.coinDiscount = coinDiscount;
	}

	public ArrayList<AdvertisementBean> getBankActivityList() {
		return bankActivityList;
	}

	public void setBankActivityList(ArrayList<AdvertisementBean> bankActivityList) {
		this.bankActivityList = bankActivityList;
	}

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

    public List<ActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public String getQgStatus() {
        return QgStatus;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this
     * qualifier.
     */
    public void setQgStatus(String qgStatus) {
        QgStatus = qgStatus;
    }

    public String[] getAuctionArray() {
        return auctionArray;
    }

    /**
     * Keeps the caller's array, not a copy.
     */
    public void setAuctionArray(String[] auctionArray) {
        this.auctionArray = auctionArray;
    }

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	} 
    
}
