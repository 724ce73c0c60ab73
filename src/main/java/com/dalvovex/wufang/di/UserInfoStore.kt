/*
 * Qualifier selecting the user info DataStore from DataStoreModule.
 */
package com.dalvovex.wufang.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserInfoStore
