/*
 * Lets Dagger supply AppPushDelegateImpl wherever PushActionDelegate is injected, as one shared
 * instance.
 */
package com.dalvovex.wufang.feature.user.push

import com.dalvovex.wufang.core.push.infrastructure.PushActionDelegate
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class UserPushBridgeModule {

    @Binds
    @Singleton
    abstract fun bindPushActionDelegate(
        impl: AppPushDelegateImpl
    ): PushActionDelegate
}
