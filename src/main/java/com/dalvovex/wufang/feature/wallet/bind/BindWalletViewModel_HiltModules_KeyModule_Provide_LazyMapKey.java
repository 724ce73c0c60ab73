/*
 * Keeps the view model's class name as the KeyModule map key.
 */
package com.dalvovex.wufang.feature.wallet.bind;

public final class BindWalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BindWalletViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.wallet.bind.BindWalletViewModel";
}
