/*
 * Serializable bean with two String fields, advimagepath and advlinkpath, stored and returned
 * unchanged. The same element type fills HomeDataList's lifeList and LifeList's lifeInfo.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class LifeInfo implements Serializable {
    private String advimagepath;
    private String advlinkpath;

    public String getAdvimagepath() {
        return this.advimagepath;
    }

    public void setAdvimagepath(String advimagepath) {
        this.advimagepath = advimagepath;
    }

    public String getAdvlinkpath() {
        return this.advlinkpath;
    }

    public void setAdvlinkpath(String advlinkpath) {
        this.advlinkpath = advlinkpath;
    }
}
