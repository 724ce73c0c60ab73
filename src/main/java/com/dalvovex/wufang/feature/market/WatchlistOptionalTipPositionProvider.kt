/*
 * Places a popup below its anchor, shifted left by horizontalOffset and clamped inside the window
 * width. If it does not fit below, it flips above the anchor.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

private class WatchlistOptionalTipPositionProvider(
    private val horizontalOffset: Int,
    private val verticalOffset: Int
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // When the popup is wider than the window, maxX becomes 0, so x is pinned to the left
        // edge.
        val maxX = (windowSize.width - popupContentSize.width).coerceAtLeast(0)
        val x = (anchorBounds.left - horizontalOffset).coerceIn(0, maxX)
        val downY = anchorBounds.bottom + verticalOffset
        val upY = anchorBounds.top - verticalOffset - popupContentSize.height
        // With window height 1000, anchor bottom 900, offset 10 and popup height 200, downY is
        // 910; 910 plus 200 exceeds 1000, so upY is used.
        val y = if (downY + popupContentSize.height <= windowSize.height) downY else upY
        return IntOffset(x, y.coerceAtLeast(0))
    }
}
