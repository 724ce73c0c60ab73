/*
 * Stores SettingsViewModel's qualified name as the string key for BindsModule's lazy class key.
 */
package com.dalvovex.wufang.feature.user;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.SettingsViewModel";
}
