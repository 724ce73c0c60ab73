/*
 * Binds the AppLogger interface to AndroidAppLogger. Hilt builds AndroidAppLogger through its
 * injectable constructor and reuses one instance app-wide.
 */
package com.dalvovex.wufang.di

import com.dalvovex.wufang.core.logging.AndroidAppLogger
import com.dalvovex.wufang.core.logging.AppLogger
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LoggingModule {
    @Binds
    @Singleton
    abstract fun bindAppLogger(
        logger: AndroidAppLogger,
    ): AppLogger
}
