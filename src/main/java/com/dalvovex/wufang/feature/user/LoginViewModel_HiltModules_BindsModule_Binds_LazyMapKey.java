/*
 * Stores LoginViewModel's qualified name as the string key for BindsModule's lazy class key.
 */
package com.dalvovex.wufang.feature.user;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.LoginViewModel";
}
