/*
 * Creates ReportArticleDetailViewModel from a SavedStateHandle and an AuthorRepository. create()
 * only records the two providers. get() resolves them in declaration order and hands them to
 * newInstance, which calls the constructor directly.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.AuthorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportArticleDetailViewModel_Factory implements Factory<ReportArticleDetailViewModel> {
  /**
   * Resolved in every get(), so each view model receives whatever handle the provider returns at
   * that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  private ReportArticleDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public ReportArticleDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), authorRepositoryProvider.get());
  }

  public static ReportArticleDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new ReportArticleDetailViewModel_Factory(savedStateHandleProvider, authorRepositoryProvider);
  }

  public static ReportArticleDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthorRepository authorRepository) {
    // Returns a new object on every call and adds no null check, unlike the null-checked module
    // provide methods.
    return new ReportArticleDetailViewModel(savedStateHandle, authorRepository);
  }
}
