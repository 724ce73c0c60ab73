/*
 * Keeps the view model's class name as the BindsModule map key.
 */
package com.dalvovex.wufang.feature.wallet;

public final class MyWalletsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyWalletsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.wallet.MyWalletsViewModel";
}
