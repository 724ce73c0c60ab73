/*
 * Holds a label's rotation angle, its cosine, height, and top and bottom reserved space.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.ui.unit.Dp

private data class LabelBounds(
    val angle: Float,
    val cosValue: Float,
    val height: Dp,
    val topReserve: Dp,
    val bottomReserve: Dp,
)
