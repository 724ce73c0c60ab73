/*
 * String key naming LostParadiseViewModel in the ViewModel map; it must equal the full class name.
 */
package com.dalvovex.wufang.feature.chance;

public final class LostParadiseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LostParadiseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.LostParadiseViewModel";
}
