/*
 * Stores FollowViewModel's qualified name as the string key for BindsModule's lazy class key.
 */
package com.dalvovex.wufang.feature.user;

public final class FollowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FollowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.FollowViewModel";
}
