/*
 * Response entity whose resultInfo is an ArrayList of AdvertisementBean entries, each carrying
 * image and link paths plus a pagesitename.
 */
package com.welratec.paiwoya.entity;

import java.util.ArrayList;

/**
 * 实体类 对应首页银行活动Banner 图
 */
public class BankActivityResult extends BaseEntity {

    private ArrayList<AdvertisementBean> resultInfo;

    public ArrayList<AdvertisementBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ArrayList<AdvertisementBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
