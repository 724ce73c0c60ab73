/*
 * Qualifier selecting the notification preferences DataStore from DataStoreModule.
 */
package com.dalvovex.wufang.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NotificationStore
