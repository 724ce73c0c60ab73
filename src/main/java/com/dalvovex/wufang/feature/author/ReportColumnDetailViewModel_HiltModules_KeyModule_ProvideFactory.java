/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. The create method hands back one shared
 * instance held in InstanceHolder, and get boxes the true that provide returns.
 */
package com.dalvovex.wufang.feature.author;

import dagger.internal.Factory;

public final class ReportColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportColumnDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the shared instance only when create first reads it, following JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final ReportColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
