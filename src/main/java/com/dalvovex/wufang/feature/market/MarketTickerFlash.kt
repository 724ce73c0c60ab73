/*
 * Returns a text color that briefly flashes the rise or fall trend color when a ticker update with
 * a new sequence arrives, then fades out. The animated alpha and the current flash direction are
 * remembered per itemKey; a LaunchedEffect drives both, and the returned color reads them on each
 * recomposition.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager

@Composable
fun rememberMarketFlashColor(
    itemKey: String,
    tickerUpdate: MarketTickerUpdate?,
    defaultColor: Color,
): Color {
    // Keyed to itemKey, so a different item starts from a fresh Animatable at 0.
    val flashProgress = remember(itemKey) { Animatable(0f) }
    var activeFlash by remember(itemKey) { mutableStateOf<MarketFlash?>(null) }
    // Briefly tint the item with the trend color whenever a new ticker update arrives.
    LaunchedEffect(itemKey, tickerUpdate?.sequence) {
        // Reset first because a restart cancels the previous run before its final reset, and an
        // update without a flash should show defaultColor.
        activeFlash = null
        val currentUpdate = tickerUpdate ?: return@LaunchedEffect
        val flash = currentUpdate.flash ?: return@LaunchedEffect
        // An update with sequence 0 never flashes.
        if (currentUpdate.sequence == 0L) return@LaunchedEffect
        activeFlash = flash
        // The tint starts at 0.07 alpha and fades to fully transparent over 700 ms.
        flashProgress.snapTo(0.07f)
        flashProgress.animateTo(0f, tween(durationMillis = 700))
        activeFlash = null
    }
    // While a flash is active, the translucent trend color replaces defaultColor entirely.
    return when (activeFlash) {
        MarketFlash.Up -> TrendTextColorManager.colors.rise.copy(alpha = flashProgress.value)
        MarketFlash.Down -> TrendTextColorManager.colors.fall.copy(alpha = flashProgress.value)
        null -> defaultColor
    }
}
