package se.norsazo.player.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "se.norsazo.player.core";
  public static final String BUILD_TYPE = "release";
  // Field from the project's build config...
  public static final String EXOPLAYER_VERSION = "2.18.7";
}
