/*
 * Plain value holder pairing a content id and type with an integer root count, all with defaults.
 */
package com.dalvovex.wufang.feature.detail

data class DetailWebCommentCount(
    val contentId: String = "",
    val contentType: String = "",
    val rootCount: Int = 0
)
