/*
 * Builds InformationH5Manager for Dagger from a Context, the API service and an AppLogger. The
 * create method captures the three providers, and get reads them in constructor order on each
 * call. The newInstance method is the only place in this class where the constructor runs, and it
 * can be called directly when the dependencies are at hand.
 */
package com.dalvovex.wufang.feature.detail;

import android.content.Context;

import com.dalvovex.wufang.core.logging.AppLogger;
import com.dalvovex.wufang.data.remote.DalvoVexApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InformationH5Manager_Factory implements Factory<InformationH5Manager> {
  private final Provider<Context> contextProvider;

  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  private InformationH5Manager_Factory(Provider<Context> contextProvider,
      Provider<DalvoVexApiService> apiServiceProvider, Provider<AppLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public InformationH5Manager get() {
    // A new manager is built on each call, so any sharing must come from the scope of its binding.
    return newInstance(contextProvider.get(), apiServiceProvider.get(), loggerProvider.get());
  }

  public static InformationH5Manager_Factory create(Provider<Context> contextProvider,
      Provider<DalvoVexApiService> apiServiceProvider, Provider<AppLogger> loggerProvider) {
    return new InformationH5Manager_Factory(contextProvider, apiServiceProvider, loggerProvider);
  }

  public static InformationH5Manager newInstance(Context context, DalvoVexApiService apiService,
      AppLogger logger) {
    return new InformationH5Manager(context, apiService, logger);
  }
}
