/*
 * Makes SessionManager the AuthTokenProvider implementation; because the binding is @Singleton,
 * every AuthTokenProvider injection receives one shared instance.
 */
package com.dalvovex.wufang.di

import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.network.AuthTokenProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class NetworkBindingsModule {
    @Binds
    @Singleton
    abstract fun bindAuthTokenProvider(
        sessionManager: SessionManager,
    ): AuthTokenProvider
}
