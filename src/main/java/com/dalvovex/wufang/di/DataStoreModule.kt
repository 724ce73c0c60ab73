/*
 * Provides four singleton Preferences DataStores, each backed by its own file. They all share the
 * type DataStore<Preferences>, so only a qualifier annotation tells them apart. Each factory
 * lambda supplies its file lazily, and DataStore resolves it under the app's files directory on
 * first use.
 */
package com.dalvovex.wufang.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * File names passed to preferencesDataStoreFile; renaming one makes the app read a fresh, empty
 * store.
 */
private const val USER_PREFERENCES_NAME = "user_preferences"
private const val USER_INFO_NAME = "user_info"
private const val AI_PREFERENCES_NAME = "ai_preferences"

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {
    @Provides
    @Singleton
    @UserPreferencesStore
    fun provideUserPreferencesDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile(USER_PREFERENCES_NAME)
    }

    @Provides
    @Singleton
    @UserInfoStore
    fun provideUserInfoDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile(USER_INFO_NAME)
    }

    @Provides
    @Singleton
    @AiPreferencesStore
    fun provideAiPreferencesDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile(AI_PREFERENCES_NAME)
    }

    /**
     * Same pattern, with the file name written inline; it must differ from the other three names.
     */
    @Provides
    @Singleton
    @NotificationStore
    fun provideNotificationDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile("notification_preferences")
    }
}
