/*
 * Carries the binds entry's map key as a class-name string; the typed field keeps
 * MayerMultipleViewModel referenced.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class MayerMultipleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MayerMultipleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.MayerMultipleViewModel";
}
