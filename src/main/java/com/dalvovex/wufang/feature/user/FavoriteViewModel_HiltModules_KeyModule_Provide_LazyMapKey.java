/*
 * Names FavoriteViewModel by fully qualified class name as the key of its key-set entry.
 */
package com.dalvovex.wufang.feature.user;

public final class FavoriteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.FavoriteViewModel";

  static FavoriteViewModel keepFieldType;
}
