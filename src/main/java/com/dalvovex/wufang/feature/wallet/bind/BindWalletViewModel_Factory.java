/*
 * Builds BindWalletViewModel instances from four providers: a UserRepository, a
 * WalletConnectManager, a Context and a SavedStateHandle. create only stores the providers. get
 * reads all four and hands them to newInstance, which calls the constructor in that fixed order.
 * Because each provider is read on every get, a new view model is built per call, and any sharing
 * of the dependencies comes only from the providers' own scoping.
 */
package com.dalvovex.wufang.feature.wallet.bind;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BindWalletViewModel_Factory implements Factory<BindWalletViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WalletConnectManager> walletConnectManagerProvider;

  private final Provider<Context> contextProvider;

  // The saved state handle comes through a provider like the other dependencies, so each view
  // model receives the handle the provider returns when get runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private BindWalletViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<WalletConnectManager> walletConnectManagerProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.walletConnectManagerProvider = walletConnectManagerProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BindWalletViewModel get() {
    // The providers are read in constructor order: repository, wallet manager, context, then saved
    // state.
    return newInstance(userRepositoryProvider.get(), walletConnectManagerProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  public static BindWalletViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<WalletConnectManager> walletConnectManagerProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BindWalletViewModel_Factory(userRepositoryProvider, walletConnectManagerProvider, contextProvider, savedStateHandleProvider);
  }

  // Lets a caller that already holds all four dependencies build the view model without providers;
  // the argument order must match the constructor.
  public static BindWalletViewModel newInstance(UserRepository userRepository,
      WalletConnectManager walletConnectManager, Context context,
      SavedStateHandle savedStateHandle) {
    return new BindWalletViewModel(userRepository, walletConnectManager, context, savedStateHandle);
  }
}
