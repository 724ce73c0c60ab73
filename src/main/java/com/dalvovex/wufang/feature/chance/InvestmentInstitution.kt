/*
 * Same fields as HotProject without a funding amount; url and logo default to null.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

data class InvestmentInstitution(
    val letter: String,
    val avatarColor: Color,
    val name: String,
    val description: String,
    val url: String? = null,
    val logo: String? = null
)
