/*
 * Builds ReportColumnDetailViewModel instances for Dagger. The create method wraps a
 * SavedStateHandle provider and an AuthorRepository provider, and each get call asks both
 * providers for their current values and passes them to newInstance. Because the factory keeps
 * providers rather than values, the lookups are put off until a view model is asked for.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.AuthorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportColumnDetailViewModel_Factory implements Factory<ReportColumnDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  /**
   * Private, so outside code obtains factories only through create.
   */
  private ReportColumnDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public ReportColumnDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), authorRepositoryProvider.get());
  }

  public static ReportColumnDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new ReportColumnDetailViewModel_Factory(savedStateHandleProvider, authorRepositoryProvider);
  }

  /**
   * Calls the constructor directly, without providers, so it can also be used where the values are
   * already at hand; the argument order follows the ReportColumnDetailViewModel constructor.
   */
  public static ReportColumnDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthorRepository authorRepository) {
    return new ReportColumnDetailViewModel(savedStateHandle, authorRepository);
  }
}
