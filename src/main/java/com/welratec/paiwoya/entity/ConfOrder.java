/*
 * Order response holding a list of ConfOrderInfo entries in resultInfo and a free-form
 * resultObject string; the accessors pass both through unchanged.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

/**
 * 生成订单并获取支付地址
 */
public class ConfOrder extends BaseEntity  {


    private List<ConfOrderInfo> resultInfo;
    private String resultObject;


    public List<ConfOrderInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ConfOrderInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getResultObject() {
        return resultObject;
    }

    public void setResultObject(String resultObject) {
        this.resultObject = resultObject;
    }

}
