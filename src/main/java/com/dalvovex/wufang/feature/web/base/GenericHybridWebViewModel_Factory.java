/*
 * Builds GenericHybridWebViewModel for Dagger: create wraps a SavedStateHandle provider, and get
 * reads that provider and passes the handle to newInstance, which calls the constructor.
 * newInstance also builds the view model directly from a handle the caller already holds.
 */
package com.dalvovex.wufang.feature.web.base;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() creates a new GenericHybridWebViewModel, pulling its dependencies from their providers at that moment.
 */
public final class GenericHybridWebViewModel_Factory implements Factory<GenericHybridWebViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only through create.
   */
  private GenericHybridWebViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public GenericHybridWebViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static GenericHybridWebViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new GenericHybridWebViewModel_Factory(savedStateHandleProvider);
  }

  public static GenericHybridWebViewModel newInstance(
      SavedStateHandle savedStateHandle) {
    return new GenericHybridWebViewModel(savedStateHandle);
  }
}
