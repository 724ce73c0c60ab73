/*
 * Records TopicViewModel's qualified class name as a string key, with a typed field referencing
 * the class.
 */
package com.dalvovex.wufang.feature.home.information.topic;

public final class TopicViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TopicViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.topic.TopicViewModel";
}
