/*
 * Names the view model class as a string for the key module's lazy class map key.
 */
package com.dalvovex.wufang.feature.chance.calendar;

public final class CalendarViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.calendar.CalendarViewModel";

  static CalendarViewModel keepFieldType;
}
