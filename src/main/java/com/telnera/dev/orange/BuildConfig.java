package com.telnera.dev.orange;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telnera.dev.orange";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final String TEST_TYPE = null;
    public static final int VERSION_CODE = 238;
    public static final String VERSION_NAME = "3.4.1.0";
    // Fields from product flavor: prod
    public static final String BASE_API_URL = System.getProperty("BASE_API_URL", "https://www.company.example/AppSite");
}
