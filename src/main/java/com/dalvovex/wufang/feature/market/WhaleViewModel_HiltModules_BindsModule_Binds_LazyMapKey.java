/*
 * Keeps WhaleViewModel's binds-map key as a class-name string, with a static field typed with that
 * class.
 */
package com.dalvovex.wufang.feature.market;

public final class WhaleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WhaleViewModel keepFieldType;

  /**
   * com.dalvovex.wufang.feature.market.WhaleViewModel
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.WhaleViewModel";
}
