/*
 * Banner entry that adds a pagesitename string to the image and link paths it inherits from
 * BannerInfo.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class AdvertisementBean extends BannerInfo implements Serializable{

    private String pagesitename;


    public String getPagesitename() {
        return pagesitename;
    }

    public void setPagesitename(String pagesitename) {
        this.pagesitename = pagesitename;
    }
}
