/*
 * Keeps one composable lambda that renders ToolHero within a lazy list item scope.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object `ComposableSingletonsContractScanPageKt` {

    /** 合约扫描页列表头部的 Hero 项 */
    internal val `lambda$126437433`: @Composable LazyItemScope.() -> Unit = {
        ToolHero()
    }
}
