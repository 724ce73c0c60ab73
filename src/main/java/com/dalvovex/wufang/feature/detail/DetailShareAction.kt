/*
 * One share option with its target, label, icon resource and colours; the foreground colour
 * defaults to white.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.ui.graphics.Color

internal data class DetailShareAction(
    val target: DetailShareTarget,
    val label: String,
    val iconRes: Int,
    val bgColor: Color,
    val color: Color = Color.White
)
