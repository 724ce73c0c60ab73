package com.dalvovex.wufang.feature.market

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletDetailSelectNewsTabRef(viewModel: Any) :
    FunctionReferenceImpl(
        1,
        viewModel,
        WalletDetailViewModel::class.java,
        "selectNewsTab",
        "selectNewsTab(I)V",
        0,
    ), (Int) -> Unit {
    override fun invoke(p0: Int) {
        (receiver as WalletDetailViewModel).selectNewsTab(p0)
    }
}
