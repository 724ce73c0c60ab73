/*
 * Builds FundingListWebModel through its no-argument constructor: get and newInstance return a new
 * instance on every call, while create always hands out one shared factory.
 */
package com.dalvovex.wufang.feature.web.funding;

import dagger.internal.Factory;

public final class FundingListWebModel_Factory implements Factory<FundingListWebModel> {
  @Override
  public FundingListWebModel get() {
    return newInstance();
  }

  public static FundingListWebModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FundingListWebModel newInstance() {
    return new FundingListWebModel();
  }

  private static final class InstanceHolder {
    static final FundingListWebModel_Factory INSTANCE = new FundingListWebModel_Factory();
  }
}
