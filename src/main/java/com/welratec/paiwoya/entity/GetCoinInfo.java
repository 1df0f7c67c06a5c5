/*
 * Extends BaseEntity with two package-private String fields, resultInfo and resultObject, both
 * stored and returned as given. Unlike most wrappers here, neither of them holds a nested object.
 */
package com.welratec.paiwoya.entity;

public class GetCoinInfo extends BaseEntity {
    String resultInfo;
    String resultObject;

    public String getResultObject() {
        return this.resultObject;
    }

    public void setResultObject(String resultObject) {
        this.resultObject = resultObject;
    }

    public String getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
