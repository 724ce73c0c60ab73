/*
 * Builds AddressMonitorViewModel instances for Dagger: create stores the two providers, and each
 * get call pulls a ToolsRepository and a UserRepository from them and passes both to newInstance,
 * which calls the view model constructor.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor;

import com.dalvovex.wufang.domain.repository.ToolsRepository;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddressMonitorViewModel_Factory implements Factory<AddressMonitorViewModel> {
  private final Provider<ToolsRepository> toolsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private AddressMonitorViewModel_Factory(Provider<ToolsRepository> toolsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.toolsRepositoryProvider = toolsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AddressMonitorViewModel get() {
    // The providers are resolved on every call, tools repository first and user repository second,
    // so each get returns a new view model object.
    return newInstance(toolsRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static AddressMonitorViewModel_Factory create(
      Provider<ToolsRepository> toolsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AddressMonitorViewModel_Factory(toolsRepositoryProvider, userRepositoryProvider);
  }

  public static AddressMonitorViewModel newInstance(ToolsRepository toolsRepository,
      UserRepository userRepository) {
    // newInstance builds the view model directly from dependencies a caller already holds, with no
    // providers involved.
    return new AddressMonitorViewModel(toolsRepository, userRepository);
  }
}
