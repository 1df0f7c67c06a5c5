/*
 * Defines five distinct int status codes, from SUCCESS at 0 to INTER_ERR at 4. Because they are
 * plain ints, the compiler does not restrict which values are passed.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class LoadStatus implements Serializable {
    public static final int EMPTY = 1;
    public static final int INTER_ERR = 4;
    public static final int LOADING = 3;
    public static final int NETWORK_ERR = 2;
    public static final int SUCCESS = 0;
    private static final String TAG = "LoadStatus";
}
