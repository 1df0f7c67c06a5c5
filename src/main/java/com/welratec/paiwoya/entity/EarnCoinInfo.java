/*
 * Extends BaseEntity with a package-private resultInfo holding an EarnCoinList, exposed through
 * plain accessors.
 */
package com.welratec.paiwoya.entity;

public class EarnCoinInfo extends BaseEntity {
    EarnCoinList resultInfo;

    public EarnCoinList getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(EarnCoinList resultInfo) {
        this.resultInfo = resultInfo;
    }
}
