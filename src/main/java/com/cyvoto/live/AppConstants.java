/*
 * Build-time flags for the release variant: application id, distribution channel, version code and
 * name, and switches that keep debug output and the test server off.
 */
package com.cyvoto.live;

public final class AppConstants {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvoto.live";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "TencentSJYYPT";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.4.3";
  public static final boolean USE_TEST_SERVER = false;
}
