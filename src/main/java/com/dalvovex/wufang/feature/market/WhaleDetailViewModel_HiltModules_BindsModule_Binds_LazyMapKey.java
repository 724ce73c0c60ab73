/*
 * Holds, as a string, the class name that keys WhaleDetailViewModel's binds-map entry, plus a
 * static field typed with that class.
 */
package com.dalvovex.wufang.feature.market;

public final class WhaleDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WhaleDetailViewModel keepFieldType;

  /**
   * com.dalvovex.wufang.feature.market.WhaleDetailViewModel
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.WhaleDetailViewModel";
}
