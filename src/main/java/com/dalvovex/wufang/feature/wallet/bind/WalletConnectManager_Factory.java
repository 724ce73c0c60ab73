/*
 * Supplies WalletConnectManager instances. get reads an Application from the stored provider and
 * passes it to newInstance, which calls the constructor; create only stores the provider.
 */
package com.dalvovex.wufang.feature.wallet.bind;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WalletConnectManager_Factory implements Factory<WalletConnectManager> {
  private final Provider<Application> applicationProvider;

  private WalletConnectManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WalletConnectManager get() {
    // No instance is kept here, so each get constructs a new manager unless a scope around this
    // factory caches it.
    return newInstance(applicationProvider.get());
  }

  public static WalletConnectManager_Factory create(Provider<Application> applicationProvider) {
    return new WalletConnectManager_Factory(applicationProvider);
  }

  public static WalletConnectManager newInstance(Application application) {
    return new WalletConnectManager(application);
  }
}
