/*
 * Serializable attribute tree node with a title, name and value; the child AttrsInfo items nest
 * further levels.
 */
package com.welratec.paiwoya.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AttrsInfo implements Serializable {

    private static final String TAG = "AttrsInfo";


    public String title;

    public String name;

    public String value;

    public List<AttrsInfo> items;

    public String getId() {

        // Returns the text after the first "|", so "red|12" gives "12"; a null or empty value, or
        // one with no bar, gives null.
        return !TextUtils.isEmpty(value) && value.contains("|") ?
                value.substring(value.indexOf("|") + 1) : null;
    }


}
