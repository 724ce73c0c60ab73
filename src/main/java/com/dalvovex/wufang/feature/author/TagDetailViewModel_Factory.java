/*
 * Builds TagDetailViewModel instances for Dagger. The create method wraps a SavedStateHandle
 * provider and an AuthorRepository provider, and each get call asks both for their current values
 * and hands them to newInstance. Because the factory keeps providers, the lookups wait until a
 * view model is requested.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.AuthorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TagDetailViewModel_Factory implements Factory<TagDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private TagDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public TagDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), authorRepositoryProvider.get());
  }

  public static TagDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new TagDetailViewModel_Factory(savedStateHandleProvider, authorRepositoryProvider);
  }

  /**
   * Calls the constructor directly, with no providers involved; the argument order matches the
   * TagDetailViewModel constructor.
   */
  public static TagDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthorRepository authorRepository) {
    return new TagDetailViewModel(savedStateHandle, authorRepository);
  }
}
