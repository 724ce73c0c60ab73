/*
 * Builds TokenUnlockViewModel instances for Dagger from one remote data source provider. Each
 * get() asks that provider for a value and forwards it to newInstance, which runs the constructor.
 * The private constructor leaves create() as the only way to obtain a factory.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TokenUnlockViewModel_Factory implements Factory<TokenUnlockViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private TokenUnlockViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  @Override
  public TokenUnlockViewModel get() {
    // Every call builds a new view model, and nothing is cached in this factory.
    return newInstance(chanceRemoteDataSourceProvider.get());
  }

  public static TokenUnlockViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new TokenUnlockViewModel_Factory(chanceRemoteDataSourceProvider);
  }

  // Can be called directly with an existing data source, skipping the provider.
  public static TokenUnlockViewModel newInstance(ChanceRemoteDataSource chanceRemoteDataSource) {
    return new TokenUnlockViewModel(chanceRemoteDataSource);
  }
}
