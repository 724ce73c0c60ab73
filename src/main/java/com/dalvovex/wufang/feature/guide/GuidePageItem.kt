/*
 * Describes one guide page, whose image, title and description can each come from a resource id or
 * a string.
 */
package com.dalvovex.wufang.feature.guide

import androidx.compose.ui.layout.ContentScale

data class GuidePageItem(
    val id: String,
    val imageResId: Int? = null,
    val imageName: String? = null,
    val titleResId: Int? = null,
    val descResId: Int? = null,
    val titleText: String? = null,
    val descText: String? = null,
    val contentScale: ContentScale = ContentScale.Fit,
)
