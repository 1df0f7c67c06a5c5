/*
 * Extends BaseEntity with one list of InvoicecontentList entries. Unlike its sibling wrappers, the
 * field is named invoicecontentList rather than resultInfo, and its accessors follow that name.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class InvoiceInfo extends BaseEntity {
    private List<InvoicecontentList> invoicecontentList;

    public List<InvoicecontentList> getInvoicecontentList() {
        return this.invoicecontentList;
    }

    public void setInvoicecontentList(List<InvoicecontentList> invoicecontentList) {
        this.invoicecontentList = invoicecontentList;
    }
}
