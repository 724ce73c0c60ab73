/*
 * Pairs the class-name key string of the KeyModule entry with a field of type VersionServiceImpl.
 */
package com.dalvovex.wufang.data.repository;

public final class VersionServiceImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static VersionServiceImpl keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.data.repository.VersionServiceImpl";
}
