/*
 * No-argument callback that runs ContractScanViewModel.load() on every invocation.
 */
package com.dalvovex.wufang.feature.chance

/** Contract scan 卡 */
internal class ContractScanLoadAction(private val receiver: ContractScanViewModel) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
