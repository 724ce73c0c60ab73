/*
 * Supplies the fully qualified SubscriptionTabListViewModel name as the lazy map key for
 * BindsModule.binds. A static field of that type keeps the class referenced.
 */
package com.dalvovex.wufang.feature.user;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionTabListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.SubscriptionTabListViewModel";

  static SubscriptionTabListViewModel keepFieldType;
}
