/*
 * Holds the text, confidence label, color and icon shown for one whale clue.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class WhaleClue(
    val label: String,
    val title: String,
    val desc: String,
    val confidence: String,
    val color: Color,
    val icon: ImageVector
)
