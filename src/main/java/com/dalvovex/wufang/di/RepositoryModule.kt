/*
 * Binds five domain repository interfaces to their Default implementations in the data layer. Each
 * binding is a singleton, so every injection of an interface shares one instance. To swap an
 * implementation, change only the parameter type of its @Binds method; Hilt builds that class
 * through its injectable constructor.
 */
package com.dalvovex.wufang.di

import com.dalvovex.wufang.data.repository.DefaultAuthorRepository
import com.dalvovex.wufang.data.repository.DefaultDashboardRepository
import com.dalvovex.wufang.data.repository.DefaultFunItemRepository
import com.dalvovex.wufang.data.repository.DefaultToolsRepository
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import com.dalvovex.wufang.domain.repository.AuthorRepository
import com.dalvovex.wufang.domain.repository.DashboardRepository
import com.dalvovex.wufang.domain.repository.FunItemRepository
import com.dalvovex.wufang.domain.repository.ToolsRepository
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun bindDashboardRepository(
        repository: DefaultDashboardRepository,
    ): DashboardRepository

    @Binds
    @Singleton
    abstract fun bindFunItemRepository(
        repository: DefaultFunItemRepository,
    ): FunItemRepository

    @Binds
    @Singleton
    abstract fun bindUserRepository(
        repository: DefaultUserRepository,
    ): UserRepository

    @Binds
    @Singleton
    abstract fun bindAuthorRepository(
        repository: DefaultAuthorRepository,
    ): AuthorRepository

    @Binds
    @Singleton
    abstract fun bindToolsRepository(
        repository: DefaultToolsRepository,
    ): ToolsRepository
}
