/*
 * Names FundingListWebModel as a string, the key its lazily class-keyed key-set entry uses.
 */
package com.dalvovex.wufang.feature.web.funding;

public final class FundingListWebModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.web.funding.FundingListWebModel";

  static FundingListWebModel keepFieldType;
}
