package com.dalvovex.wufang;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of DalvoVexApplication (@HiltAndroidApp(Application.class)). Owns the SingletonC component,
 * built on first use by Dagger's DaggerDalvoVexApplication_HiltComponents_SingletonC, and injects
 * the application's fields in onCreate before the subclass body runs.
 */
public abstract class Hilt_DalvoVexApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerDalvoVexApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DalvoVexApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  /**
   * Runs once; the cast holds because DalvoVexApplication is the only subclass.
   */
  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((DalvoVexApplication_GeneratedInjector) generatedComponent()).injectDalvoVexApplication(UnsafeCasts.<DalvoVexApplication>unsafeCast(this));
    }
  }
}
