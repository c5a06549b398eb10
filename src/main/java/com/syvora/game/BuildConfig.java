package com.syvora.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.magicgames.nbswdlj.mi";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "22";
  public static final int VERSION_CODE = 1116;
}
