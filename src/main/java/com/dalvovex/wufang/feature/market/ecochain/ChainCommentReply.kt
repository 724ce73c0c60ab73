/*
 * Holds one reply's name, time and body as plain strings.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal data class ChainCommentReply(
    val name: String,
    val time: String,
    val body: String,
)
