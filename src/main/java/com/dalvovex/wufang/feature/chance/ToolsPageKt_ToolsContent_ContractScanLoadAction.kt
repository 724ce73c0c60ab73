package com.dalvovex.wufang.feature.chance

/** Contract scan 卡 */
private class ContractScanLoadAction(private val receiver: ContractScanViewModel) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
