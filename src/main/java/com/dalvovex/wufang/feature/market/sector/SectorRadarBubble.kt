/*
 * Pairs a rotation radar item with its tone, its normalized position and a weight for its bubble
 * radius.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.data.remote.dto.PlateRotationRadarDto

internal data class SectorRadarBubble(
    val item: PlateRotationRadarDto,
    val tone: SectorRadarTone,
    val normalizedX: Float,
    val normalizedY: Float,
    val radiusWeight: Float
)
