/*
 * Describes one payment method: its id, name and image plus two flags. All values are strings kept
 * exactly as set, with no defaults.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private String paytypevalue;// 支付方式id
    private String paytypename;// 支付方式名称
    private String paytypeimage;// 支付方式图片
    /**
     * Both flags are strings, so "0" and "1" must be matched as text; any other value, or null
     * when unset, falls outside the two noted cases.
     */
    private String isActivityPayType;//0:不使用活动支付1：使用活动支付
    private String isCardBin;//1:显示 banklist，0: 隐藏 banklist
    public String getPaytypevalue() {
        return paytypevalue;
    }
    public void setPaytypevalue(String paytypevalue) {
        this.paytypevalue = paytypevalue;
    }
    public String getPaytypename() {
        return paytypename;
    }
    public void setPaytypename(String paytypename) {
        this.paytypename = paytypename;
    }
    public String getPaytypeimage() {
        return paytypeimage;
    }
    public void setPaytypeimage(String paytypeimage) {
        this.paytypeimage = paytypeimage;
    }
    public String getIsActivityPayType() {
        return isActivityPayType;
    }
    public void setIsActivityPayType(String isActivityPayType) {
        this.isActivityPayType = isActivityPayType;
    }
    public String getIsCardBin() {
        return isCardBin;
    }
    public void setIsCardBin(String isCardBin) {
        this.isCardBin = isCardBin;
    }
    
}
