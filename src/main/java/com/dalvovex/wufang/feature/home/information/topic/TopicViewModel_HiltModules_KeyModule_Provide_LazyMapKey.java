/*
 * Stores TopicViewModel's qualified name as the key-set entry's string key, with a typed field
 * naming the class.
 */
package com.dalvovex.wufang.feature.home.information.topic;

public final class TopicViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TopicViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.topic.TopicViewModel";
}
