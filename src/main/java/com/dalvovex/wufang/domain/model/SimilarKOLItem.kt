/*
 * Immutable list-item record; verified and followed are independent booleans without defaults.
 */
package com.dalvovex.wufang.domain.model

data class SimilarKOLItem(
    val initial: String,
    val name: String,
    val handle: String,
    val isVerified: Boolean,
    val isFollowed: Boolean
)
