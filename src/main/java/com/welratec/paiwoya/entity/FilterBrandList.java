/*
 * Extends BaseEntity with a resultInfo list of Brand. The setter keeps the caller's list
 * reference.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class FilterBrandList extends BaseEntity {
    private List<Brand> resultInfo;

    public List<Brand> getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(List<Brand> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
