/*
 * Holds the display data for one comment as preformatted strings plus a color, with its replies
 * defaulting to none.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.ui.graphics.Color

internal data class ChainCommentItem(
    val name: String,
    val letter: String,
    val time: String,
    val body: String,
    val likes: String,
    val color: Color,
    val replies: List<ChainCommentReply> = emptyList(),
)
