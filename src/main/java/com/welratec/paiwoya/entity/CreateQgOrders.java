/*
 * Extends BaseEntity with five String fields for totals, counts and ids. These are the same fields
 * as CreateOrders without d_amount, orderpayids and redirectflag.
 */
package com.welratec.paiwoya.entity;

public class CreateQgOrders extends BaseEntity {
    /**
     * No value is parsed or checked, and each setter stores whatever it is given, null included.
     */
    private String o_amount;
    private String o_quantity;
    private String orderids;
    private String s_amount;
    private String s_quantity;

    public String getS_amount() {
        return this.s_amount;
    }

    public void setS_amount(String s_amount) {
        this.s_amount = s_amount;
    }

    public String getS_quantity() {
        return this.s_quantity;
    }

    public void setS_quantity(String s_quantity) {
        this.s_quantity = s_quantity;
    }

    public String getO_amount() {
        return this.o_amount;
    }

    public void setO_amount(String o_amount) {
        this.o_amount = o_amount;
    }

    public String getO_quantity() {
        return this.o_quantity;
    }

    public void setO_quantity(String o_quantity) {
        this.o_quantity = o_quantity;
    }

    public String getOrderids() {
        return this.orderids;
    }

    public void setOrderids(String orderids) {
        this.orderids = orderids;
    }
}
