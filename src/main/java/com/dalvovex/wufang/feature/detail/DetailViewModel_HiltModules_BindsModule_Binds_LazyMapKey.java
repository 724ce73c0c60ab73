/*
 * Holds the class name string that serves as the lazy key for the BindsModule DetailViewModel map
 * binding.
 */
package com.dalvovex.wufang.feature.detail;

public final class DetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.detail.DetailViewModel";

  static DetailViewModel keepFieldType;
}
