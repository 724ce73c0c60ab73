/*
 * Supplies NotificationSettingsViewModel instances. get pulls a PushRepository from the stored
 * provider and passes it to newInstance, which wraps the constructor; create only stores the
 * provider.
 */
package com.dalvovex.wufang.feature.user.push;

import com.dalvovex.wufang.core.push.domain.PushRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationSettingsViewModel_Factory implements Factory<NotificationSettingsViewModel> {
  private final Provider<PushRepository> pushRepositoryProvider;

  private NotificationSettingsViewModel_Factory(
      Provider<PushRepository> pushRepositoryProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  @Override
  public NotificationSettingsViewModel get() {
    // Nothing is cached here, so each call yields a new view model built with whatever the
    // provider returns at that moment.
    return newInstance(pushRepositoryProvider.get());
  }

  public static NotificationSettingsViewModel_Factory create(
      Provider<PushRepository> pushRepositoryProvider) {
    return new NotificationSettingsViewModel_Factory(pushRepositoryProvider);
  }

  public static NotificationSettingsViewModel newInstance(PushRepository pushRepository) {
    return new NotificationSettingsViewModel(pushRepository);
  }
}
