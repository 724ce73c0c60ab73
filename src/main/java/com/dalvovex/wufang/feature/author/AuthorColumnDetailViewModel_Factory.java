/*
 * Constructs AuthorColumnDetailViewModel from a SavedStateHandle and an AuthorRepository. create()
 * stores the two providers. Each get() resolves both, handle first, and calls newInstance, so
 * every call yields a new view model rather than a cached one.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.AuthorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthorColumnDetailViewModel_Factory implements Factory<AuthorColumnDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  private AuthorColumnDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public AuthorColumnDetailViewModel get() {
    // newInstance is a plain constructor call, so unlike the module provide methods it adds no
    // null check of its own.
    return newInstance(savedStateHandleProvider.get(), authorRepositoryProvider.get());
  }

  public static AuthorColumnDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new AuthorColumnDetailViewModel_Factory(savedStateHandleProvider, authorRepositoryProvider);
  }

  /**
   * Public and static, so code that already holds both dependencies can build the view model
   * without a factory.
   */
  public static AuthorColumnDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthorRepository authorRepository) {
    return new AuthorColumnDetailViewModel(savedStateHandle, authorRepository);
  }
}
