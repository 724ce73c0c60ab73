/*
 * Makes rowKey the open action row. Because only one id is held, any previously open row is
 * replaced.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.MutableState

internal class WatchlistOpenRowAction(
    private val rowKey: String,
    private val openActionRowId: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        openActionRowId.value = rowKey
    }
}
