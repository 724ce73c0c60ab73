/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule.provide, plus a
 * static field of the view model's type that keeps the class referenced.
 */
package com.dalvovex.wufang.feature.user;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscribeListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.SubscribeListViewModel";

  static SubscribeListViewModel keepFieldType;
}
