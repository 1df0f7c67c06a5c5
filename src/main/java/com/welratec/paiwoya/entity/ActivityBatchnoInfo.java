/*
 * Response entity built on BaseEntity that pairs a free-form resultObject string with a resultInfo
 * list of ExItem records; the accessors store and return both fields directly.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class ActivityBatchnoInfo extends BaseEntity {
    private static final String TAG = "ActivityBatchnoInfo";
    private String resultObject;
    //活动列表信息
    private List<ExItem> resultInfo;

    public String getResultObject() {
        return resultObject;
    }

    public void setResultObject(String resultObject) {
        this.resultObject = resultObject;
    }

    public List<ExItem> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ExItem> resultInfo) {
        this.resultInfo = resultInfo;
    }


}
