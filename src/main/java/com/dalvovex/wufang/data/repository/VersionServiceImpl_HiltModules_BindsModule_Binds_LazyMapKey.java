/*
 * Holds the class-name string that keys VersionServiceImpl in the lazily keyed BindsModule map,
 * along with a typed field tied to that class.
 */
package com.dalvovex.wufang.data.repository;

public final class VersionServiceImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static VersionServiceImpl keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.data.repository.VersionServiceImpl";
}
