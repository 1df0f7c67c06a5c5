/*
 * Serializable bean of seven String fields, among them version, date, downUrl and checksum, each
 * stored and returned unchanged.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class DataSource implements Serializable {
    private String checksum;
    /**
     * date is text, not a date type, so any ordering or formatting has to parse it first.
     */
    private String date;
    private String downUrl;
    /**
     * forceUpdate is a String rather than a boolean, so callers test its text value.
     */
    private String forceUpdate;
    private String upgradeType;
    private String version;
    private String versionDes;

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersionDes() {
        return this.versionDes;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getChecksum() {
        return this.checksum;
    }

    /**
     * The checksum is only carried here; this class neither computes nor verifies it.
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getForceUpdate() {
        return this.forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpgradeType() {
        return this.upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }
}
