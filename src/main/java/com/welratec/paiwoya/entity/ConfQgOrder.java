/*
 * Extends BaseEntity with one resultInfo of type ConOrderInfo, set and read through plain
 * accessors.
 */
package com.welratec.paiwoya.entity;

public class ConfQgOrder extends BaseEntity {
    private ConOrderInfo resultInfo;

    public ConOrderInfo getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(ConOrderInfo resultInfo) {
        this.resultInfo = resultInfo;
    }
}
