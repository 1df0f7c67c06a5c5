/*
 * Extends BaseEntity with a resultInfo list of Category. The setter keeps the caller's list
 * reference.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class FilterCategoryList extends BaseEntity {
    private List<Category> resultInfo;

    public List<Category> getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(List<Category> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
