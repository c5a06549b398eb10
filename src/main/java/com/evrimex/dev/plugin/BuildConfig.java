package com.evrimex.dev.plugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evrimex.dev.plugin";
  public static final String BUILD_TYPE = "release";
  public static final String GODOT_PLUGIN_NAME = "GodotAndroidPluginTemplate";
}
