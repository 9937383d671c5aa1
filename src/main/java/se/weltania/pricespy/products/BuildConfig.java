package se.weltania.pricespy.products;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.weltania.pricespy";
  public static final String BUILD_TYPE = "release";
}
