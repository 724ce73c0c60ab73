package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

/**
 * DiscoverViewModel has no dependencies, so one shared factory makes a new instance on every get().
 */
public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  @Override
  public DiscoverViewModel get() {
    return newInstance();
  }

  public static DiscoverViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiscoverViewModel newInstance() {
    return new DiscoverViewModel();
  }

  private static final class InstanceHolder {
    static final DiscoverViewModel_Factory INSTANCE = new DiscoverViewModel_Factory();
  }
}
