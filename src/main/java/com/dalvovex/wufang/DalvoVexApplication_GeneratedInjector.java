package com.dalvovex.wufang;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * SingletonC implements this, so Hilt_DalvoVexApplication can inject the application's
 * @Inject fields through the component.
 */
@OriginatingElement(
    topLevelClass = DalvoVexApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface DalvoVexApplication_GeneratedInjector {
  void injectDalvoVexApplication(DalvoVexApplication dalvoVexApplication);
}
