/*
 * Extends BaseEntity with a package-private resultInfo holding a list of MyRankList entries.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class MyRankInfo extends BaseEntity {
    List<MyRankList> resultInfo;

    public List<MyRankList> getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(List<MyRankList> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
