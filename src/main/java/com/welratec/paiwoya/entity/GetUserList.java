/*
 * Serializable bean with two package-private String fields, adUrl and picUrl. Despite its name it
 * holds one pair of values, not a list.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class GetUserList implements Serializable {
    String adUrl;
    String picUrl;

    public String getAdUrl() {
        return this.adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
