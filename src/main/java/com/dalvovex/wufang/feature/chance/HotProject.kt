/*
 * Holds one project's letter, avatar color, description, name and funding amount as text, with url
 * and logo defaulting to null.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

data class HotProject(
    val letter: String,
    val avatarColor: Color,
    val name: String,
    val description: String,
    val fundingAmount: String,
    val url: String? = null,
    val logo: String? = null
)
