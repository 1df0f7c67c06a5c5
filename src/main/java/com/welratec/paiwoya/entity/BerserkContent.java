/*
 * Response entity bundling a BerserkResult with the actNowList and actNextList ActUntilInfo lists.
 * The getter and setter pairs store and return each reference as given, with no copying or null
 * checks.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class BerserkContent  extends BaseEntity{
	BerserkResult resultInfo;//当前活动中的p包和智能活动

    List<ActUntilInfo> actNowList;//现在活动列表
    List<ActUntilInfo> actNextList;//预热活动列表

    public List<ActUntilInfo> getActNowList() {
        return actNowList;
    }

    public void setActNowList(List<ActUntilInfo> actNowList) {
        this.actNowList = actNowList;
    }

    public List<ActUntilInfo> getActNextList() {
        return actNextList;
    }

    public void setActNextList(List<ActUntilInfo> actNextList) {
        this.actNextList = actNextList;
    }

    public BerserkResult getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(BerserkResult resultInfo) {
        this.resultInfo = resultInfo;
    }
}
