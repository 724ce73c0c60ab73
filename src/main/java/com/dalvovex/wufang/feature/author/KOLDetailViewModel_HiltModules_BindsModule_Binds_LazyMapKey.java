/*
 * Lazy map key for BindsModule; it equals KOLDetailViewModel's fully qualified name.
 */
package com.dalvovex.wufang.feature.author;

public final class KOLDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.KOLDetailViewModel";

  static KOLDetailViewModel keepFieldType;
}
