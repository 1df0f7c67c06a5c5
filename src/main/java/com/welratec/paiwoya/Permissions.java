package com.welratec.paiwoya;

public final class Permissions {

    public static final class PushPermissions {
        /**
         * Prefixed with the application id so the name is unique per package, e.g.
         * "com.welratec.paiwoya.permission.JPUSH_MESSAGE".
         */
        public static final String PERMISSION_JPUSH_MESSAGE = BuildConfig.APPLICATION_ID
            + ".permission.JPUSH_MESSAGE";

        public static final String PERMISSION_C2D_MESSAGE = BuildConfig.APPLICATION_ID +
            ".permission.C2D_MESSAGE";
    }
}
