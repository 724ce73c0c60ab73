/*
 * Holds the fully qualified class name that serves as the lazy class key for BindsModule.binds,
 * with a static typed field keeping UserCenterViewModel referenced.
 */
package com.dalvovex.wufang.feature.user;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.UserCenterViewModel";

  static UserCenterViewModel keepFieldType;
}
