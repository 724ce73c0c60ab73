/*
 * Builds SearchViewModel instances for Dagger from five providers: the search remote data source,
 * the recent-searches data source, the market remote data source, the user repository and the
 * session manager. create stores the providers, get draws a value from each on every call, and
 * newInstance passes those values to the constructor. All three methods list the dependencies in
 * the constructor's order, so adding or reordering a parameter means changing each of them.
 */
package com.dalvovex.wufang.feature.search;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.datastore.SearchRecentSearchesDataSource;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.remote.SearchRemoteDataSource;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRemoteDataSource> searchRemoteDataSourceProvider;

  private final Provider<SearchRecentSearchesDataSource> recentSearchesDataSourceProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Private, so instances come from create; it only keeps the providers, and nothing is resolved
   * until get is called.
   */
  private SearchViewModel_Factory(Provider<SearchRemoteDataSource> searchRemoteDataSourceProvider,
      Provider<SearchRecentSearchesDataSource> recentSearchesDataSourceProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.searchRemoteDataSourceProvider = searchRemoteDataSourceProvider;
    this.recentSearchesDataSourceProvider = recentSearchesDataSourceProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Every call returns a new view model; whether it receives shared or new dependencies is
    // decided by the scopes of the bound types.
    return newInstance(searchRemoteDataSourceProvider.get(), recentSearchesDataSourceProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchRemoteDataSource> searchRemoteDataSourceProvider,
      Provider<SearchRecentSearchesDataSource> recentSearchesDataSourceProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SearchViewModel_Factory(searchRemoteDataSourceProvider, recentSearchesDataSourceProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider);
  }

  /**
   * Callers that already hold all five dependencies, such as tests, can build the view model here
   * without providers.
   */
  public static SearchViewModel newInstance(SearchRemoteDataSource searchRemoteDataSource,
      SearchRecentSearchesDataSource recentSearchesDataSource,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager) {
    return new SearchViewModel(searchRemoteDataSource, recentSearchesDataSource, marketRemoteDataSource, userRepository, sessionManager);
  }
}
