/*
 * Serializable bean that carries order figures, delivery choice, card and employee values and a
 * list of OcInfo entries, each behind a plain getter and setter that store or return the value
 * with no checks.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class ConfOrderInfo implements Serializable {
    /**
     * Every scalar here, amounts and quantities included, is held as a String. A caller must parse
     * a value before doing arithmetic and must handle null for any field that was never set.
     */
    private String cardamount;
    private String cardnumber;
    private String deliveryid;
    private String deliveryname;
    private String employno;
    private String employstatus;
    /**
     * Despite its name this field is a single String, not a collection, and it is returned exactly
     * as stored.
     */
    private String isgiftList;
    /**
     * Holds OcInfo elements and stays null until setOcList is called.
     */
    private List<OcInfo> ocList;
    private String p_amount;
    private String r_amount;
    private String s_amount;
    private String s_quantity;
    private String shiprice;

    public String getS_amount() {
        return this.s_amount;
    }

    public void setS_amount(String s_amount) {
        this.s_amount = s_amount;
    }

    public String getR_amount() {
        return this.r_amount;
    }

    public void setR_amount(String r_amount) {
        this.r_amount = r_amount;
    }

    public String getP_amount() {
        return this.p_amount;
    }

    public void setP_amount(String p_amount) {
        this.p_amount = p_amount;
    }

    public String getS_quantity() {
        return this.s_quantity;
    }

    public void setS_quantity(String s_quantity) {
        this.s_quantity = s_quantity;
    }

    public String getShiprice() {
        return this.shiprice;
    }

    public void setShiprice(String shiprice) {
        this.shiprice = shiprice;
    }

    public String getDeliveryid() {
        return this.deliveryid;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public String getDeliveryname() {
        return this.deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getIsgiftList() {
        return this.isgiftList;
    }

    public void setIsgiftList(String isgiftList) {
        this.isgiftList = isgiftList;
    }

    public List<OcInfo> getOcList() {
        return this.ocList;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getOcList.
     */
    public void setOcList(List<OcInfo> ocList) {
        this.ocList = ocList;
    }

    public String getEmploystatus() {
        return this.employstatus;
    }

    public void setEmploystatus(String employstatus) {
        this.employstatus = employstatus;
    }

    public String getCardnumber() {
        return this.cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getCardamount() {
        return this.cardamount;
    }

    public void setCardamount(String cardamount) {
        this.cardamount = cardamount;
    }

    public String getEmployno() {
        return this.employno;
    }

    public void setEmployno(String employno) {
        this.employno = employno;
    }
}
