/*
 * Runs the same long-press session as the coin chart controller, but any non-empty target list
 * counts as a hit instead of a mode-specific target. isActive links shouldAcceptInteraction and
 * shouldShowMarker, so a marker shows only after an accepted long press and until release or exit.
 */
package com.dalvovex.wufang.feature.market.chart

import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.Interaction

internal class LongPressMarketCapMarkerController : CartesianMarkerController {
    private var isActive = false

    override val acceptsLongPress: Boolean = true

    /**
     * Move events are left for other handlers rather than consumed.
     */
    override val consumeMoveEvents: Boolean = false

    override val lock: CartesianMarkerController.Lock = CartesianMarkerController.Lock.Position

    override fun shouldAcceptInteraction(
        interaction: Interaction,
        targets: List<CartesianMarker.Target>,
    ): Boolean = when (interaction) {
        is Interaction.LongPress -> {
            // An empty target list rejects the press and clears any earlier session.
            isActive = targets.isNotEmpty()
            isActive
        }
        is Interaction.Move -> isActive && targets.isNotEmpty()
        is Interaction.Release,
        is Interaction.Exit,
        -> {
            // A release or exit is accepted only if it ends an active session.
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
        targets.isNotEmpty() &&
        (interaction is Interaction.LongPress || interaction is Interaction.Move)
}
