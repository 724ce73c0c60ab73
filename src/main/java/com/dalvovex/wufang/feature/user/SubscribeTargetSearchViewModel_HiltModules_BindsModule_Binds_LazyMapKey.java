/*
 * Names SubscribeTargetSearchViewModel as a string for the lazy class key on BindsModule.binds.
 * The typed static field keeps that class referenced by this holder.
 */
package com.dalvovex.wufang.feature.user;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscribeTargetSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.SubscribeTargetSearchViewModel";

  static SubscribeTargetSearchViewModel keepFieldType;
}
