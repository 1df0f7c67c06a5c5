/*
 * Holds a registration reply as three strings: a mobile-binding flag plus resultInfo and
 * resultObject. Here those two are plain text, not the lists or objects that sibling result
 * classes use.
 */
package com.welratec.paiwoya.entity;

public class RegisterObject extends BaseEntity {

    private String isBindMobile;

    private String resultInfo;

    private String resultObject;

    public String getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(String isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getResultObject() {
        return resultObject;
    }

    public void setResultObject(String resultObject) {
        this.resultObject = resultObject;
    }
}
