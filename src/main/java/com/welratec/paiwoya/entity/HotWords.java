/*
 * Extends BaseEntity with a resultInfo that is one String, which is not split into words here.
 */
package com.welratec.paiwoya.entity;

public class HotWords extends BaseEntity {
    String resultInfo;

    public String getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
