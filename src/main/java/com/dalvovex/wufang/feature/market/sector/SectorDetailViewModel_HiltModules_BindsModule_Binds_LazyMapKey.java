/*
 * Holds the lazy map key name for the BindsModule entry, plus a field typed to
 * SectorDetailViewModel that keeps the class referenced.
 */
package com.dalvovex.wufang.feature.market.sector;

public final class SectorDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SectorDetailViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.dalvovex.wufang.feature.market.sector.SectorDetailViewModel";
}
