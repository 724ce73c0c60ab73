/*
 * Immutable value holder for one chip: four display strings and a Compose color.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.ui.graphics.Color

data class TokenChipData(
    val letter: String,
    val ticker: String,
    val count: String,
    val sentiment: String,
    val sentimentColor: Color,
)
