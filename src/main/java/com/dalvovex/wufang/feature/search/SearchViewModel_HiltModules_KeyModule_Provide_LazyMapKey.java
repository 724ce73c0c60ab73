/*
 * Holds the lazy map key name for the KeyModule entry, with a field typed to SearchViewModel.
 */
package com.dalvovex.wufang.feature.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.search.SearchViewModel";
}
