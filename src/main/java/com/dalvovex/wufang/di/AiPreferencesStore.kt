/*
 * Qualifier selecting the AI preferences DataStore provided by DataStoreModule.
 */
package com.dalvovex.wufang.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AiPreferencesStore
