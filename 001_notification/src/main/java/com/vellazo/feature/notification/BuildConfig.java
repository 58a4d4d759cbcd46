package com.vellazo.feature.notification;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.vellazo.feature.notification";
  public static final String SDK_VERSION = "6.7.0";
}
