/*
 * Stores NewSubscriptionViewModel's qualified name as the string key for BindsModule's lazy class
 * key.
 */
package com.dalvovex.wufang.feature.user;

public final class NewSubscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewSubscriptionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.NewSubscriptionViewModel";
}
