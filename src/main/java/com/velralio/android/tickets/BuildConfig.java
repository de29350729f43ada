package com.velralio.android.tickets;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.velralio.android.tickets";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pluginFlavor";
    public static final int VERSION_CODE = 94110101;
    public static final String VERSION_NAME = "9.41.1";
}
