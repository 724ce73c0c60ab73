/*
 * Holds the RatingViewModel class name for the binds entry's lazy key, with a typed field that
 * keeps that class referenced.
 */
package com.dalvovex.wufang.feature.market.rating;

public final class RatingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RatingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.rating.RatingViewModel";
}
