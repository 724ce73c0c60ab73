/*
 * Holds the lazy map key string, which must equal the view model's fully qualified class name.
 */
package com.dalvovex.wufang.feature.user;

public final class AIPreferenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.AIPreferenceViewModel";

  static AIPreferenceViewModel keepFieldType;
}
