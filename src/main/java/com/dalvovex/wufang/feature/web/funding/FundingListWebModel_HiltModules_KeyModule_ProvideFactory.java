/*
 * Supplies the value of FundingListWebModel's key-set entry: get and provide both delegate to
 * KeyModule.provide, so every call yields true.
 */
package com.dalvovex.wufang.feature.web.funding;

import dagger.internal.Factory;

public final class FundingListWebModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundingListWebModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundingListWebModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the single shared factory is built only when create first reads it, and create
   * then returns that instance each time.
   */
  private static final class InstanceHolder {
    static final FundingListWebModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundingListWebModel_HiltModules_KeyModule_ProvideFactory();
  }
}
