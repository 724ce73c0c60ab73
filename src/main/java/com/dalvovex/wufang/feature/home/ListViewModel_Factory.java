/*
 * Builds ListViewModel instances for Dagger by taking one dependency from each of six providers
 * and passing them, in a fixed order, to the ListViewModel constructor. create wraps the providers
 * once. Each get() call then asks every provider again, so whether dependencies are shared between
 * view models depends on how those providers are scoped, not on this class. newInstance is the
 * plain constructor call and can be used without any providers.
 */
package com.dalvovex.wufang.feature.home;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource;
import com.dalvovex.wufang.data.remote.ChatRemoteDataSource;
import com.dalvovex.wufang.data.repository.HomeNavConfigRepository;
import com.dalvovex.wufang.domain.repository.FunItemRepository;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ListViewModel_Factory implements Factory<ListViewModel> {
  private final Provider<FunItemRepository> repositoryProvider;

  private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ChatRemoteDataSource> chatRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HomeNavConfigRepository> homeNavConfigRepositoryProvider;

  /**
   * Private, so instances come only through create. It only stores the providers and resolves none
   * of them, so no dependency is built until get() runs.
   */
  private ListViewModel_Factory(Provider<FunItemRepository> repositoryProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ChatRemoteDataSource> chatRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HomeNavConfigRepository> homeNavConfigRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.chatRemoteDataSourceProvider = chatRemoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.homeNavConfigRepositoryProvider = homeNavConfigRepositoryProvider;
  }

  @Override
  public ListViewModel get() {
    // Resolves the providers left to right: repository, preferences, session, chat, user, then nav
    // config. A provider that throws stops construction before any view model exists, and each
    // successful call returns a new ListViewModel.
    return newInstance(repositoryProvider.get(), userPreferencesDataSourceProvider.get(), sessionManagerProvider.get(), chatRemoteDataSourceProvider.get(), userRepositoryProvider.get(), homeNavConfigRepositoryProvider.get());
  }

  public static ListViewModel_Factory create(Provider<FunItemRepository> repositoryProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ChatRemoteDataSource> chatRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HomeNavConfigRepository> homeNavConfigRepositoryProvider) {
    return new ListViewModel_Factory(repositoryProvider, userPreferencesDataSourceProvider, sessionManagerProvider, chatRemoteDataSourceProvider, userRepositoryProvider, homeNavConfigRepositoryProvider);
  }

  /**
   * The argument order must match the ListViewModel constructor exactly, and get() relies on this
   * order. Adding or reordering a constructor parameter means changing both this signature and the
   * call in get().
   */
  public static ListViewModel newInstance(FunItemRepository repository,
      UserPreferencesDataSource userPreferencesDataSource, SessionManager sessionManager,
      ChatRemoteDataSource chatRemoteDataSource, UserRepository userRepository,
      HomeNavConfigRepository homeNavConfigRepository) {
    return new ListViewModel(repository, userPreferencesDataSource, sessionManager, chatRemoteDataSource, userRepository, homeNavConfigRepository);
  }
}
