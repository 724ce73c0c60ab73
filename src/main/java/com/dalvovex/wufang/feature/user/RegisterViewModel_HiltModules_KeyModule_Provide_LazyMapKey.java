/*
 * Stores RegisterViewModel's qualified name as the string key for KeyModule's lazy class key.
 */
package com.dalvovex.wufang.feature.user;

public final class RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.RegisterViewModel";
}
