package com.dalvovex.wufang.feature.home.information;

/**
 * A class containing the string map key used to bind {@link com.dalvovex.wufang.feature.home.information.NewsAiChatViewModel}
 */
public final class NewsAiChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewsAiChatViewModel keepFieldType;

  /**
   * Must match NewsAiChatViewModel's fully qualified class name exactly, or lookups miss.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.NewsAiChatViewModel";
}
