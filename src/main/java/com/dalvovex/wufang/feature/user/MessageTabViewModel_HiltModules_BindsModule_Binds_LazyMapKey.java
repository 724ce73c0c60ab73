/*
 * Stores MessageTabViewModel's qualified name as the string key for BindsModule's lazy class key.
 */
package com.dalvovex.wufang.feature.user;

public final class MessageTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MessageTabViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.MessageTabViewModel";
}
