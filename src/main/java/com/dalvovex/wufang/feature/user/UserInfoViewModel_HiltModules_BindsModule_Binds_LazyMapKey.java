/*
 * Names UserInfoViewModel as a string for the lazy class key on BindsModule.binds. The typed
 * static field keeps that class referenced here.
 */
package com.dalvovex.wufang.feature.user;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.user.UserInfoViewModel";

  static UserInfoViewModel keepFieldType;
}
