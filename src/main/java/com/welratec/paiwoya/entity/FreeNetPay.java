/*
 * Extends BaseEntity with thirteen String fields, among them Amount, BillNo, MerchantUrl and
 * requestUrl. Each sits behind a getter and setter that pass the value through unchanged, with no
 * parsing or checks.
 */
package com.welratec.paiwoya.entity;

public class FreeNetPay extends BaseEntity {
    /**
     * Twelve field names start with a capital letter, while requestUrl does not. A mapper that
     * matches keys to field names expects Amount, but one that matches bean properties from
     * getAmount expects amount, so the two spellings differ.
     */
    private String Amount;
    private String BillNo;
    private String BranchID;
    private String Cono;
    /**
     * Date is a String field, not java.util.Date, and nothing here parses or formats it.
     */
    private String Date;
    /**
     * ExpireTimeSpan is kept as text, and no unit or range is checked here.
     */
    private String ExpireTimeSpan;
    private String MerchantCode;
    private String MerchantPara;
    private String MerchantRetPara;
    private String MerchantRetUrl;
    private String MerchantUrl;
    private String MfcISAPICommand;
    private String requestUrl;

    public String getMfcISAPICommand() {
        return this.MfcISAPICommand;
    }

    public void setMfcISAPICommand(String mfcISAPICommand) {
        this.MfcISAPICommand = mfcISAPICommand;
    }

    public String getBranchID() {
        return this.BranchID;
    }

    public void setBranchID(String branchID) {
        this.BranchID = branchID;
    }

    public String getCono() {
        return this.Cono;
    }

    public void setCono(String cono) {
        this.Cono = cono;
    }

    public String getBillNo() {
        return this.BillNo;
    }

    public void setBillNo(String billNo) {
        this.BillNo = billNo;
    }

    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getDate() {
        return this.Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getExpireTimeSpan() {
        return this.ExpireTimeSpan;
    }

    public void setExpireTimeSpan(String expireTimeSpan) {
        this.ExpireTimeSpan = expireTimeSpan;
    }

    public String getMerchantUrl() {
        return this.MerchantUrl;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.MerchantUrl = merchantUrl;
    }

    public String getMerchantPara() {
        return this.MerchantPara;
    }

    public void setMerchantPara(String merchantPara) {
        this.MerchantPara = merchantPara;
    }

    public String getMerchantRetUrl() {
        return this.MerchantRetUrl;
    }

    public void setMerchantRetUrl(String merchantRetUrl) {
        this.MerchantRetUrl = merchantRetUrl;
    }

    public String getMerchantRetPara() {
        return this.MerchantRetPara;
    }

    public void setMerchantRetPara(String merchantRetPara) {
        this.MerchantRetPara = merchantRetPara;
    }

    public String getMerchantCode() {
        return this.MerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.MerchantCode = merchantCode;
    }

    /**
     * requestUrl alone follows the lower-case field style, so its field name and its bean property
     * name are the same.
     */
    public String getRequestUrl() {
        return this.requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
