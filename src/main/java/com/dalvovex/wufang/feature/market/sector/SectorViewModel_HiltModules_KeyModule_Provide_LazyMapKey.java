/*
 * Holds the lazy map key name for the KeyModule entry, with a field typed to SectorViewModel.
 */
package com.dalvovex.wufang.feature.market.sector;

public final class SectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SectorViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.dalvovex.wufang.feature.market.sector.SectorViewModel";
}
