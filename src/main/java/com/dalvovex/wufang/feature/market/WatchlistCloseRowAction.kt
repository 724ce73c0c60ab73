/*
 * Clears the shared openActionRowId only while it still equals rowKey, so closing one row cannot
 * close a different row that is open.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.MutableState

internal class WatchlistCloseRowAction(
    private val rowKey: String,
    private val openActionRowId: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        if (openActionRowId.value == rowKey) {
            openActionRowId.value = null
        }
    }
}
