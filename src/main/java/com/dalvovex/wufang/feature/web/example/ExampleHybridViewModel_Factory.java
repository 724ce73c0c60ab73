/*
 * Builds ExampleHybridViewModel through its no-argument constructor: get and newInstance return a
 * new instance on every call, while create always hands out the one shared factory.
 */
package com.dalvovex.wufang.feature.web.example;

import dagger.internal.Factory;

public final class ExampleHybridViewModel_Factory implements Factory<ExampleHybridViewModel> {
  @Override
  public ExampleHybridViewModel get() {
    return newInstance();
  }

  public static ExampleHybridViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExampleHybridViewModel newInstance() {
    return new ExampleHybridViewModel();
  }

  private static final class InstanceHolder {
    static final ExampleHybridViewModel_Factory INSTANCE = new ExampleHybridViewModel_Factory();
  }
}
