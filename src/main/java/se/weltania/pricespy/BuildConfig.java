package se.weltania.pricespy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.weltania.pricespy";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 41067;
  public static final String VERSION_NAME = "4.3.15";
}
