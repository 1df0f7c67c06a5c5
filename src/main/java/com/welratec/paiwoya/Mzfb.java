/*
 * Holds a result info string and a result object kept as a raw String, on top of whatever
 * BaseEntity carries, with a getter and setter for each.
 */
package com.welratec.paiwoya;

import com.welratec.paiwoya.entity.BaseEntity;

public class Mzfb extends BaseEntity{

    private String resultInfo;
    private String resultObject;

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
