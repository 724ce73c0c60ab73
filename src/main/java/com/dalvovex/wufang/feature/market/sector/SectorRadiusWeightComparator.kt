/*
 * Sorts bubble and colour pairs for the radar, and the colour is ignored.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.ui.graphics.Color
import kotlin.comparisons.compareValues

// Orders bubbles by radius weight, largest first.
private class SectorRadiusWeightComparator : Comparator<Pair<SectorRadarBubble, Color>> {
    override fun compare(o1: Pair<SectorRadarBubble, Color>, o2: Pair<SectorRadarBubble, Color>): Int {
        // Swapping the arguments reverses the order: for weights 3 and 5 the result is positive,
        // so 5 goes first.
        return compareValues(o2.first.radiusWeight, o1.first.radiusWeight)
    }
}
