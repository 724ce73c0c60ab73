/*
 * Holds the RatingViewModel class name for the key-set entry's lazy key, and a typed field that
 * keeps that class referenced.
 */
package com.dalvovex.wufang.feature.market.rating;

public final class RatingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RatingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.rating.RatingViewModel";
}
