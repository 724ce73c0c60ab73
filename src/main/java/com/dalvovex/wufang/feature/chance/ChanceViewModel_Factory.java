/*
 * Builds ChanceViewModel instances with no dependencies. The create method returns one shared
 * factory from InstanceHolder, while each get call builds a new view model.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class ChanceViewModel_Factory implements Factory<ChanceViewModel> {
  @Override
  public ChanceViewModel get() {
    return newInstance();
  }

  public static ChanceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChanceViewModel newInstance() {
    return new ChanceViewModel();
  }

  /**
   * The holder class creates the shared factory only when create first reads it.
   */
  private static final class InstanceHolder {
    static final ChanceViewModel_Factory INSTANCE = new ChanceViewModel_Factory();
  }
}
