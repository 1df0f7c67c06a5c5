/*
 * Extends BaseEntity with eight String fields for order totals, counts and ids. Each has a plain
 * getter and setter that store and return the value with no parsing or validation.
 */
package com.welratec.paiwoya.entity;

public class CreateOrders extends BaseEntity {
    /**
     * Amounts and quantities are strings that stay null until set. Nothing here converts or
     * range-checks them.
     */
    private String d_amount;
    private String o_amount;
    private String o_quantity;
    /**
     * orderids and orderpayids are each one String, so any handling of several ids inside it
     * happens outside this class.
     */
    private String orderids;
    private String orderpayids;
    /**
     * redirectflag is text, not a boolean, so callers compare its string value.
     */
    private String redirectflag;
    private String s_amount;
    private String s_quantity;

    public String getOrderids() {
        return this.orderids;
    }

    public void setOrderids(String orderids) {
        this.orderids = orderids;
    }

    public String getO_amount() {
        return this.o_amount;
    }

    public void setO_amount(String o_amount) {
        this.o_amount = o_amount;
    }

    public String getD_amount() {
        return this.d_amount;
    }

    public void setD_amount(String d_amount) {
        this.d_amount = d_amount;
    }

    public String getS_amount() {
        return this.s_amount;
    }

    public void setS_amount(String s_amount) {
        this.s_amount = s_amount;
    }

    public String getO_quantity() {
        return this.o_quantity;
    }

    public void setO_quantity(String o_quantity) {
        this.o_quantity = o_quantity;
    }

    public String getS_quantity() {
        return this.s_quantity;
    }

    public void setS_quantity(String s_quantity) {
        this.s_quantity = s_quantity;
    }

    public String getRedirectflag() {
        return this.redirectflag;
    }

    public void setRedirectflag(String redirectflag) {
        this.redirectflag = redirectflag;
    }

    public String getOrderpayids() {
        return this.orderpayids;
    }

    public void setOrderpayids(String orderpayids) {
        this.orderpayids = orderpayids;
    }
}
