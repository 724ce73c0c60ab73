/*
 * Records the binds entry's map key as a class-name string; the typed field keeps
 * GrayscalePremiumViewModel referenced.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class GrayscalePremiumViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GrayscalePremiumViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.GrayscalePremiumViewModel";
}
