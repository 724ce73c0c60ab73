/*
 * Names the view model class as a string for the binds module's lazy class map key.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor;

public final class AddressMonitorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.addressmonitor.AddressMonitorViewModel";

  static AddressMonitorViewModel keepFieldType;
}
