/*
 * Keeps the view model's class name as the string key for the BindsModule map entry.
 */
package com.dalvovex.wufang.feature.user.push;

public final class NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.push.NotificationSettingsViewModel";
}
