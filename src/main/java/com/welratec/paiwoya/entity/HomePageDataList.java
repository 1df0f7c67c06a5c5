/*
 * Extends BaseEntity with a resultInfo holding a HomepageDetail, read and written by plain
 * accessors.
 */
package com.welratec.paiwoya.entity;

public class HomePageDataList extends BaseEntity {
    private HomepageDetail resultInfo;

    public HomepageDetail getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(HomepageDetail resultInfo) {
        this.resultInfo = resultInfo;
    }
}
