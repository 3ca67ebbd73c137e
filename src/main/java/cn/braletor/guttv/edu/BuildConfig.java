package cn.braletor.guttv.edu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.braletor.ott.senyu.happykid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "senyukid";
    public static final int VERSION_CODE = 10005;
    public static final String VERSION_NAME = "V2.8.6";
    public static final String TINKER_ID = "V2.8.6";
    public static final String MESSAGE = "I am the base apk";
    public static final String PLATFORM = "all";
}
