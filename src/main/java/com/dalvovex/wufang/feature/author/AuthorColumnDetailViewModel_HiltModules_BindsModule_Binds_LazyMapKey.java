/*
 * String key for BindsModule's lazy map entry; it equals the view model's fully qualified class
 * name.
 */
package com.dalvovex.wufang.feature.author;

public final class AuthorColumnDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.AuthorColumnDetailViewModel";

  static AuthorColumnDetailViewModel keepFieldType;
}
