/*
 * No-argument callback that runs AuthorizationCheckViewModel.load() each time it is invoked.
 */
package com.dalvovex.wufang.feature.chance

/** Authorization check 卡回调 */
internal class AuthorizationCheckLoadAction(private val receiver: AuthorizationCheckViewModel) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
