/*
 * Value holder for one metric: its label, value, sub text, delta and display color.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.ui.graphics.Color

private data class WhaleInfoMetric(val label: String, val value: String, val sub: String, val delta: String, val color: Color)
