/*
 * Holds one order as a plain bean: amounts, dates, delivery and express details, flags and the
 * line items in odList. Every field except the list is text. Each getter returns the field as
 * stored and each setter overwrites it, with no checks, parsing or defaults, so any field left
 * unset reads back as null.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    /**
     * This amount, discount, shipfee and total are all strings, and nothing in the class checks
     * that they are numeric or that they add up.
     */
    private String amount;// 实付款
    private String createdate;// 订单时间
    private String deliveryname;// 配送方式
    private String discount;// 折扣
    private String expresscompany;// 快递公司名称
    private String expressnumber;// 快递单号
    private String id;// 订单id
    private String invoiceflag;// 发票标识
    private String isticket;// 卡券 判断
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getOdList; null and empty lists are stored as given.
     */
    private List<OdInfo> odList;// 商品列表
    private String s_quantity;// 商品总数目
    private String shipfee;// 运费
    private String total;// 总价
    /**
     * Kept as a String, while OrderStatus defines the same codes as int constants, so a comparison
     * must either parse this value or match the text, e.g. "0" for WAIT_PAY.
     */
    private String status;// 支付状态 0-表示待付款 1--表示已发货 2--表示已收货

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getDeliveryname() {
        return deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getExpresscompany() {
        return expresscompany;
    }

    public void setExpresscompany(String expresscompany) {
        this.expresscompany = expresscompany;
    }

    public String getExpressnumber() {
        return expressnumber;
    }

    public void setExpressnumber(String expressnumber) {
        this.expressnumber = expressnumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceflag() {
        return invoiceflag;
    }

    public void setInvoiceflag(String invoiceflag) {
        this.invoiceflag = invoiceflag;
    }

    public String getIsticket() {
        return isticket;
    }

    public void setIsticket(String isticket) {
        this.isticket = isticket;
    }

    public String getS_quantity() {
        return s_quantity;
    }

    public void setS_quantity(String s_quantity) {
        this.s_quantity = s_quantity;
    }

    public String getShipfee() {
        return shipfee;
    }

    public void setShipfee(String shipfee) {
        this.shipfee = shipfee;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<OdInfo> getOdList() {
        return odList;
    }

    public void setOdList(List<OdInfo> odList) {
        this.odList = odList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
