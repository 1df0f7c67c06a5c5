/*
 * Serializable pair of BerserkResultInfo entries, bestsales and uniformprice, each an image path
 * plus a link path, reached through getter and setter pairs.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class BerserkResult  implements Serializable {
	BerserkResultInfo bestsales;//p包
	BerserkResultInfo uniformprice;//智能活动

    public BerserkResultInfo getBestsales() {
        return bestsales;
    }

    public void setBestsales(BerserkResultInfo bestsales) {
        this.bestsales = bestsales;
    }

    public BerserkResultInfo getUniformprice() {
        return uniformprice;
    }

    public void setUniformprice(BerserkResultInfo uniformprice) {
        this.uniformprice = uniformprice;
    }
}
