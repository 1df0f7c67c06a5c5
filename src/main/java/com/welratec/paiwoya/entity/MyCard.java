/*
 * Extends BaseEntity with a resultInfo list of MyCardInfo, which is set and returned by reference.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class MyCard extends BaseEntity {
    private List<MyCardInfo> resultInfo;

    public List<MyCardInfo> getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(List<MyCardInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
