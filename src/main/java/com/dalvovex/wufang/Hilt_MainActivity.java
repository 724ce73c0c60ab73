/*
 * Gives MainActivity an activity-scoped component that is built lazily and used to inject the
 * activity once. Both constructors register a context-available listener that calls inject, which
 * casts the generated component to MainActivity_GeneratedInjector and passes the activity in.
 * componentManager creates the ActivityComponentManager on first call under a lock. onCreate and
 * onDestroy set up and clear saved-state handle holders only when the application holds a Hilt
 * component, and the default ViewModel factory is wrapped so Hilt view models can be built.
 */
package com.dalvovex.wufang;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MainActivity (@AndroidEntryPoint(ComponentActivity.class)). The activity is injected as
 * soon as its context is available, before onCreate, and its default ViewModel factory is Hilt's,
 * so by viewModels() builds the @HiltViewModel classes from ViewModelC.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {

  /**
   * volatile, so a manager assigned inside the lock is seen fully by a thread that reads it
   * through the unlocked check in componentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Registered in the constructor so the listener exists before the context arrives. If the
   * listener fires more than once, the injected flag in inject still stops a second injection.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Only an application that holds a Hilt component gives the activity a saved-state holder.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Uses the same instanceof check as initSavedStateHandleHolder, so holders are cleared only
    // where they could have been set up.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().clearSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Protected so a subclass can supply a different manager. The locking in componentManager makes
   * sure it is called at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The first, unlocked read skips the lock once the manager exists. The
    // second read, inside the lock, stops two threads that both passed the first check from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a call that re-enters inject during injection
      // does nothing.
      injected = true;
      ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles classes in its ViewModel map and passes any other class to the
    // ComponentActivity factory given here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
