/*
 * Holds one selectable size as an id and a display name, both strings that are stored and returned
 * unchanged and are null until set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class SizeInfo implements Serializable {
    private static final String TAG = "SizeInfo";
    private String sizevalue; //尺码id
    private String sizename;  //尺码名称
    
    public String getSizevalue() {
        return sizevalue;
    }
    public void setSizevalue(String sizevalue) {
        this.sizevalue = sizevalue;
    }
    public String getSizename() {
        return sizename;
    }
    public void setSizename(String sizename) {
        this.sizename = sizename;
    }   
}
