/*
 * A Dagger factory that supplies the Boolean returned by
 * CalendarViewModel_HiltModules.KeyModule.provide(). create() returns one shared instance held in
 * a holder class that loads lazily, and get() boxes the static provide() result.
 */
package com.dalvovex.wufang.feature.chance.calendar;

import dagger.internal.Factory;

public final class CalendarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CalendarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CalendarViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CalendarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalendarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
