/*
 * Serializable holder of a data String and a success flag. Both fields are public and mutable, and
 * the constructor sets them together.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class MockData implements Serializable {
    private static final String TAG = "MockData";
    public String data;
    public boolean success;

    public MockData(String data, boolean success) {
        this.data = data;
        this.success = success;
    }
}
