/*
 * Serializable shopping-cart line holding product identity, quantity, current and market price,
 * gift and delivery flags, and exchange-offer fields. Flags received as text are kept as short
 * strings compared against the y, n and b constants. By contrast, hasExchange, isExchange,
 * isSection and sectionIndex are plain booleans and an int written through setters. Items can
 * nest, because ocList holds further CartItem entries for exchange. hasExchange() derives
 * eligibility from isqualification and is independent of the stored hasExchange boolean that
 * isHasExchange returns.
 */
package com.welratec.paiwoya.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CartItem implements Serializable {

    private static final String TAG = "CartItem";

    /**
     * Two identifiers, id and productid, are kept side by side; nothing here links or checks one
     * against the other.
     */
    private String id;

    private String productid;

    private String name;

    private String picture;

    private String actname;

    /**
     * Quantity is a primitive int, so an item that is never set reads 0.
     */
    private int quantity;

    /**
     * 现价
     */
    private float price;

    /**
     * 原价
     */
    private float marketprice;

    /**
     * isgift is a separate string from the isgiftList field below; both hold raw text with no
     * normalisation.
     */
    private String isgift;

    /**
     * 是否是赠品(y/n)
     */
    private String isgiftList;

    /**
     * ispitchon stays a raw string, with no typed helper like hasExchange().
     */
    private String ispitchon;

    /**
     * 配送方式ID
     */
    public String deliveryid;

    /**
     * 配送方式名称
     */
    public String deliveryname;

    /**
     * 组合购名称
     */
    public String description;

    /**
     * 是否可换购（y/n/b）
     */
    public String isqualification;

    /**
     * 固定积分换购（y:是 n：不是）
     */
    public String isprice;

    /**
     * 组合购标识符
     */
    public String fullamount;

    /**
     * 是否是活动商品（0：不是 1：是）
     */
    public String isactivity;

    /**
     * 是否有可换购
     */
    private boolean hasExchange;

    /**
     * 是否被选中换购
     */
    private boolean isExchange;

    /**
     * 换购商品列表
     */
    private List<CartItem> ocList;

    /**
     * 是否为分组item
     */
    private boolean isSection;

    /**
     * 所在分组的标识号
     */
    private int sectionIndex;


    /**
     * 可参加换购（y:可参加，n:不可参加，b:不可参加，但可参加其他活动）
     */
    public static final String HAS_ACT = "y";

    /**
     * NO_ACT and HAS_ACT both make hasExchange() return true, while EX_ACT makes it return false.
     */
    public static final String NO_ACT = "n";

    public static final String EX_ACT = "b";

    /**
     * ISGIFT and NOTGIFT hold the lowercase y and n values for the gift flag.
     */
    public static final String ISGIFT = "y";

    public static final String NOTGIFT = "n";

    public String getIsactivity() {
        return isactivity;
    }

    public void setIsactivity(String isactivity) {
        this.isactivity = isactivity;
    }

    public String getIspitchon() {
        return ispitchon;
    }

    public void setIspitchon(String ispitchon) {
        this.ispitchon = ispitchon;
    }

    public String getIsqualification() {
        return isqualification;
    }

    public void setIsqualification(String isqualification) {
        this.isqualification = isqualification;
    }

    public String getFullamount() {
        return fullamount;
    }

    public void setFullamount(String fullamount) {
        this.fullamount = fullamount;
    }

    public String getIsprice() {
        return isprice;
    }

    public void setIsprice(String isprice) {
        this.isprice = isprice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads the stored isExchange boolean, which is distinct from both hasExchange() and
     * isHasExchange().
     */
    public boolean isExchange() {
        return isExchange;
    }

    public void setExchange(boolean exchange) {
        isExchange = exchange;
    }

    /**
     * Returns only the stored boolean and never consults isqualification, so its result can differ
     * from hasExchange().
     */
    public boolean isHasExchange() {
        return hasExchange;
    }

    public void setHasExchange(boolean hasExchange) {
        this.hasExchange = hasExchange;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public boolean isSection() {
        return isSection;
    }

    /**
     * isSection and setSection share one boolean; together with sectionIndex it places the item in
     * a group, and the two default to false and 0.
     */
    public void setSection(boolean section) {
        isSection = section;
    }

    /**
     * Leaves strings and the list null, numbers 0 and booleans false until the setters run.
     */
    public CartItem() {

    }

    public String getActname() {
        return actname;
    }

    public void setActname(String actname) {
        this.actname = actname;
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

    public String getIsgiftList() {
        return isgiftList;
    }

    public void setIsgiftList(String isgiftList) {
        this.isgiftList = isgiftList;
    }

    public List<CartItem> getOcList() {
        return ocList;
    }

    public void setOcList(List<CartItem> ocList) {
        this.ocList = ocList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsgift() {
        return isgift;
    }

    public void setIsgift(String isgift) {
        this.isgift = isgift;
    }

    public float getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(float marketprice) {
        this.marketprice = marketprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * 是否可换购
     */
    public boolean hasExchange() {
        // A null or empty isqualification means the item is not eligible. For example, "Y" matches
        // HAS_ACT ignoring case and returns true, while "b" returns false.
        if (TextUtils.isEmpty(isqualification)) {
            return false;
        }

        // "b" marks an item that cannot take this exchange, per the HAS_ACT note, so it returns
        // false.
        if (EX_ACT.equalsIgnoreCase(isqualification)) {
            return false;
        }
        // Either "n" or "y", in any letter case, returns true.
        if (NO_ACT.equalsIgnoreCase(isqualification) || HAS_ACT.equalsIgnoreCase(isqualification)) {
            return true;
        }

        // Any other value, such as "x", returns false.
        return false;
    }

}
