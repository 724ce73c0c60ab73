/*
 * Holds a token's name together with a Compose color value.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.ui.graphics.Color

data class TokenItem(val name: String, val color: Color)
