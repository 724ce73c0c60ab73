/*
 * Pairs the AuthorizationCheckViewModel class name string, KeyModule's lazy key-set entry, with a
 * field of that type.
 */
package com.dalvovex.wufang.feature.chance;

public final class AuthorizationCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthorizationCheckViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.AuthorizationCheckViewModel";
}
