/*
 * Copies three dependencies from the singleton graph into the application object. create stores
 * one provider per field without calling it. injectMembers then calls get() on each provider and
 * hands the value to a static setter that assigns the field directly, which needs the fields to be
 * visible from this class. The static setters also work alone, for code that already holds a value
 * and wants to set one field.
 */
package com.dalvovex.wufang;

import com.dalvovex.wufang.core.push.infrastructure.PushSdkManager;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.feature.detail.InformationH5Manager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Sets the application's three @Inject fields from SingletonC, in declaration order, when
 * Hilt_DalvoVexApplication injects it at the start of onCreate.
 */
public final class DalvoVexApplication_MembersInjector implements MembersInjector<DalvoVexApplication> {
  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<InformationH5Manager> informationH5ManagerProvider;

  private final Provider<PushSdkManager> pushSdkManagerProvider;

  /**
   * Private so instances come only through create; the providers are kept as they are, so no
   * dependency is built until injectMembers runs.
   */
  private DalvoVexApplication_MembersInjector(Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<InformationH5Manager> informationH5ManagerProvider,
      Provider<PushSdkManager> pushSdkManagerProvider) {
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.informationH5ManagerProvider = informationH5ManagerProvider;
    this.pushSdkManagerProvider = pushSdkManagerProvider;
  }

  public static MembersInjector<DalvoVexApplication> create(
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<InformationH5Manager> informationH5ManagerProvider,
      Provider<PushSdkManager> pushSdkManagerProvider) {
    return new DalvoVexApplication_MembersInjector(exchangeRateCacheProvider, informationH5ManagerProvider, pushSdkManagerProvider);
  }

  @Override
  public void injectMembers(DalvoVexApplication instance) {
    // All three get() calls happen here, at injection time. If one of them throws, the exception
    // leaves this method and the fields after it stay unset.
    injectExchangeRateCache(instance, exchangeRateCacheProvider.get());
    injectInformationH5Manager(instance, informationH5ManagerProvider.get());
    injectPushSdkManager(instance, pushSdkManagerProvider.get());
  }

  /**
   * The annotation names the field this setter writes by its fully qualified name; the assignment
   * below writes that same field.
   */
  @InjectedFieldSignature("com.dalvovex.wufang.DalvoVexApplication.exchangeRateCache")
  public static void injectExchangeRateCache(DalvoVexApplication instance,
      ExchangeRateCache exchangeRateCache) {
    instance.exchangeRateCache = exchangeRateCache;
  }

  @InjectedFieldSignature("com.dalvovex.wufang.DalvoVexApplication.informationH5Manager")
  public static void injectInformationH5Manager(DalvoVexApplication instance,
      InformationH5Manager informationH5Manager) {
    instance.informationH5Manager = informationH5Manager;
  }

  @InjectedFieldSignature("com.dalvovex.wufang.DalvoVexApplication.pushSdkManager")
  public static void injectPushSdkManager(DalvoVexApplication instance,
      PushSdkManager pushSdkManager) {
    instance.pushSdkManager = pushSdkManager;
  }
}
