package se.norsazo.svti.android.nyhetsapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.norsazo.svti.android.nyhetsapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "news";
  public static final int VERSION_CODE = 2012016244;
  public static final String VERSION_NAME = "3.8.6";
  public static final String BITRISE_BUILD_NUMBER = "4843";
}
