/*
 * Builds KOLDetailViewModel from a SavedStateHandle and an AuthorRepository. The factory stores
 * both providers unresolved. get() resolves the handle, then the repository, and passes them to
 * newInstance, producing a fresh view model per call.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.AuthorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KOLDetailViewModel_Factory implements Factory<KOLDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  private KOLDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public KOLDetailViewModel get() {
    // No caching happens here: two get() calls give two distinct view model objects.
    return newInstance(savedStateHandleProvider.get(), authorRepositoryProvider.get());
  }

  public static KOLDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new KOLDetailViewModel_Factory(savedStateHandleProvider, authorRepositoryProvider);
  }

  /**
   * A direct constructor call, with none of the null checking the module provide methods apply.
   */
  public static KOLDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthorRepository authorRepository) {
    return new KOLDetailViewModel(savedStateHandle, authorRepository);
  }
}
