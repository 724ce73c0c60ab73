/*
 * Holds the RatingDetailViewModel class name that serves as the binds entry's lazy key, and a
 * typed field that keeps that class referenced.
 */
package com.dalvovex.wufang.feature.market.rating;

public final class RatingDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RatingDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.rating.RatingDetailViewModel";
}
