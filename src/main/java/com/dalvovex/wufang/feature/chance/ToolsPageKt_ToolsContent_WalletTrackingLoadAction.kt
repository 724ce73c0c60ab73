/*
 * No-argument callback that runs WalletTrackingViewModel.load() each time it is invoked.
 */
package com.dalvovex.wufang.feature.chance

/** Wallet tracking 卡回调 */
internal class WalletTrackingLoadAction(private val receiver: WalletTrackingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
