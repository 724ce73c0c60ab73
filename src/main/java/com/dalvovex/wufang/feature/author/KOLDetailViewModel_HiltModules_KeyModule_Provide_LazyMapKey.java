/*
 * Lazy map key for KeyModule; it matches BindsModule's key for KOLDetailViewModel.
 */
package com.dalvovex.wufang.feature.author;

public final class KOLDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.KOLDetailViewModel";

  static KOLDetailViewModel keepFieldType;
}
