/*
 * Extends BaseEntity with a resultInfo typed HomeDataList, and HomeDataList itself extends this
 * class.
 */
package com.welratec.paiwoya.entity;

public class HomeResult extends BaseEntity {
    private HomeDataList resultInfo;

    public HomeDataList getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(HomeDataList resultInfo) {
        this.resultInfo = resultInfo;
    }
}
