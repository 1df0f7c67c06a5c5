/*
 * Extends BaseEntity with a resultInfo that is a plain String, stored and returned unchanged.
 */
package com.welratec.paiwoya.entity;

public class EmployCard extends BaseEntity {
    String resultInfo;

    public String getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
