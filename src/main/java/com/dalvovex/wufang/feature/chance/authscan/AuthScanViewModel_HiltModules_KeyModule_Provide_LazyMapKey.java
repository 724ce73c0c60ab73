/*
 * Names the view model class as a string for the key module's lazy class map key.
 */
package com.dalvovex.wufang.feature.chance.authscan;

public final class AuthScanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.authscan.AuthScanViewModel";

  static AuthScanViewModel keepFieldType;
}
