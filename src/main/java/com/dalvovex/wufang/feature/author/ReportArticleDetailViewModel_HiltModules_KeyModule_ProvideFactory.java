/*
 * Supplies KeyModule's key-set value for ReportArticleDetailViewModel, which is always true. The
 * factory has no dependencies, so it is a single instance held by InstanceHolder and returned by
 * every create(). get() boxes the primitive boolean.
 */
package com.dalvovex.wufang.feature.author;

import dagger.internal.Factory;

public final class ReportArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportArticleDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReportArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportArticleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
