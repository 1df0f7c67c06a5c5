/*
 * Extends HomeResult, so it carries the inherited HomeDataList resultInfo alongside its own list
 * of HotsaleInfo.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class HotsaleList extends HomeResult {
    private List<HotsaleInfo> hotsaleInfo;

    public List<HotsaleInfo> getHotsaleInfo() {
        return this.hotsaleInfo;
    }

    public void setHotsaleInfo(List<HotsaleInfo> hotsaleInfo) {
        this.hotsaleInfo = hotsaleInfo;
    }
}
