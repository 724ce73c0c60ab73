/*
 * Keeps WatchlistViewModel's key-set map key as a class-name string, with a static field typed
 * with that class.
 */
package com.dalvovex.wufang.feature.market;

public final class WatchlistViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WatchlistViewModel keepFieldType;

  /**
   * com.dalvovex.wufang.feature.market.WatchlistViewModel
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.WatchlistViewModel";
}
