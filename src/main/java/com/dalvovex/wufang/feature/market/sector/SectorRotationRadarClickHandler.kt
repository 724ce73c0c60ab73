/*
 * Turns pointer releases on the sector rotation radar into plate-id callbacks, hit-testing each
 * release with findBubbleAt against the current layout size and the radar's padding and radius
 * limits converted to pixels.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Reports the id of the radar bubble under a released pointer.
private class SectorRotationRadarClickHandler(
    private val onSectorClick: (String) -> Unit,
    private val radarItems: List<Pair<SectorRadarBubble, Color>>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // Runs until the pointer input coroutine is cancelled.
            while (true) {
                val event = awaitPointerEvent()
                if (event.type == PointerEventType.Release) {
                    // Only the first change is checked, so other pointers in a multi-touch release
                    // are ignored.
                    event.changes.firstOrNull()?.also { change ->
                        val hit = findBubbleAt(
                            radarItems,
                            change.position,
                            Size(size.width.toFloat(), size.height.toFloat()),
                            SectorRadarEdgePadding.toPx(),
                            SectorRadarMinRadius.toPx(),
                            SectorRadarMaxRadius.toPx(),
                        )
                        val plateId = hit?.item?.id
                        // Misses and blank ids are skipped, so the callback only gets a non-blank
                        // id.
                        if (!plateId.isNullOrBlank()) {
                            onSectorClick(plateId)
                        }
                    }
                }
            }
        }
    }
}
