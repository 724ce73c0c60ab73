/*
 * Pairs the AuthorizationCheckViewModel class name string, BindsModule's lazy map key, with a
 * field of that type.
 */
package com.dalvovex.wufang.feature.chance;

public final class AuthorizationCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthorizationCheckViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.AuthorizationCheckViewModel";
}
