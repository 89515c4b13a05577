package se.norsazo.player.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "se.norsazo.player.ui";

  public static final String BUILD_TYPE = "release";

  public static final String EXOPLAYER_VERSION = "2.18.7";
}
