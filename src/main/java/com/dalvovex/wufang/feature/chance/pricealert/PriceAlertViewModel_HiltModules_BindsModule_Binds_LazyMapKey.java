package com.dalvovex.wufang.feature.chance.pricealert;

public final class PriceAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static PriceAlertViewModel keepFieldType;

  /**
   * The class name as text, matching the lazy class key above.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.pricealert.PriceAlertViewModel";
}
