package com.welratec.paiwoya;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.welratec.paiwoya";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "pwy_weixin";
  public final static int VERSION_CODE = 20;
  public final static String VERSION_NAME = "2.2.0";

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_DEFAULT = 1;
}
