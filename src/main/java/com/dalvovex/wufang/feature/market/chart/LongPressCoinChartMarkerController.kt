package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.Interaction

/**
 * Shows the marker only while a long press holds and a primary target exists for mode.
 */
internal class LongPressCoinChartMarkerController(
    private val mode: CoinPriceChartMode,
) : CartesianMarkerController {
    private var isActive: Boolean = false

    override val acceptsLongPress: Boolean = true

    /**
     * While the marker is held, move events are kept from other handlers.
     */
    override val consumeMoveEvents: Boolean = true

    override val lock: CartesianMarkerController.Lock = CartesianMarkerController.Lock.Position

    override fun shouldAcceptInteraction(
        interaction: Interaction,
        targets: List<CartesianMarker.Target>,
    ): Boolean = when (interaction) {
        is Interaction.LongPress -> {
            // A long press with no primary target leaves the controller inactive, so later moves
            // are refused.
            isActive = primaryCoinChartTarget(targets, mode) != null
            isActive
        }
        is Interaction.Move -> isActive && primaryCoinChartTarget(targets, mode) != null
        is Interaction.Release,
        is Interaction.Exit,
        -> {
            // Release or exit is accepted only if it ends an active press. The reset means the
            // next gesture must start with a new long press.
            val wasActive = isActive
            isActive = false
            wasActive
        }
        else -> false
    }

    override fun shouldShowMarker(
        interaction: Interaction,
        targets: List<CartesianMarker.Target>,
    ): Boolean = isActive &&
        primaryCoinChartTarget(targets, mode) != null &&
        (interaction is Interaction.LongPress || interaction is Interaction.Move)
}
