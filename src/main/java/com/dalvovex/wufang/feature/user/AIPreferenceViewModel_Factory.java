/*
 * Builds AIPreferenceViewModel instances for Dagger: get() asks the held provider for an
 * AiPreferencesDataSource and passes it to newInstance, which calls the view model's constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.core.datastore.AiPreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AIPreferenceViewModel_Factory implements Factory<AIPreferenceViewModel> {
  /**
   * Queried on every get(), so the provider's own scoping decides whether several view models
   * share one data source.
   */
  private final Provider<AiPreferencesDataSource> aiPreferencesDataSourceProvider;

  private AIPreferenceViewModel_Factory(
      Provider<AiPreferencesDataSource> aiPreferencesDataSourceProvider) {
    this.aiPreferencesDataSourceProvider = aiPreferencesDataSourceProvider;
  }

  @Override
  public AIPreferenceViewModel get() {
    // Each call constructs a fresh view model; nothing is cached in this factory.
    return newInstance(aiPreferencesDataSourceProvider.get());
  }

  public static AIPreferenceViewModel_Factory create(
      Provider<AiPreferencesDataSource> aiPreferencesDataSourceProvider) {
    return new AIPreferenceViewModel_Factory(aiPreferencesDataSourceProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a resolved data source.
   */
  public static AIPreferenceViewModel newInstance(
      AiPreferencesDataSource aiPreferencesDataSource) {
    return new AIPreferenceViewModel(aiPreferencesDataSource);
  }
}
