/*
 * Builds ToolsViewModel objects for Dagger. Each get pulls a LoginGuard from the stored provider
 * and passes it to newInstance; create is the entry point that captures the provider.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.core.auth.LoginGuard;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ToolsViewModel_Factory implements Factory<ToolsViewModel> {
  private final Provider<LoginGuard> loginGuardProvider;

  private ToolsViewModel_Factory(Provider<LoginGuard> loginGuardProvider) {
    this.loginGuardProvider = loginGuardProvider;
  }

  @Override
  public ToolsViewModel get() {
    return newInstance(loginGuardProvider.get());
  }

  public static ToolsViewModel_Factory create(Provider<LoginGuard> loginGuardProvider) {
    return new ToolsViewModel_Factory(loginGuardProvider);
  }

  /**
   * Usable without a Factory instance when a LoginGuard is already at hand.
   */
  public static ToolsViewModel newInstance(LoginGuard loginGuard) {
    return new ToolsViewModel(loginGuard);
  }
}
