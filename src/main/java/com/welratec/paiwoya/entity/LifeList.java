/*
 * Extends HomeResult, adding a lifeInfo list of LifeInfo beside the inherited HomeDataList
 * resultInfo.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class LifeList extends HomeResult {
    private List<LifeInfo> lifeInfo;

    public List<LifeInfo> getLifeInfo() {
        return this.lifeInfo;
    }

    public void setLifeInfo(List<LifeInfo> lifeInfo) {
        this.lifeInfo = lifeInfo;
    }
}
