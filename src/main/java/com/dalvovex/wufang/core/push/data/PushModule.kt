/*
 * Wires push dependencies so that PushRepository resolves to one V2PushRepositoryImpl and
 * PushApiService is built once from the injected Retrofit.
 */
package com.dalvovex.wufang.core.push.data

import com.dalvovex.wufang.core.push.domain.PushRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * 推送模块的DI绑定
 */
@Module
abstract class PushModule {

    @Binds
    @Singleton
    abstract fun bindPushRepository(
        impl: V2PushRepositoryImpl
    ): PushRepository

    companion object {
        @Provides
        @Singleton
        fun providePushApiService(retrofit: Retrofit): PushApiService {
            return retrofit.create(PushApiService::class.java)
        }
    }
}
