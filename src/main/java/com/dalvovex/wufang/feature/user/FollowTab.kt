/*
 * One followed category: optional type, display label and item count.
 */
package com.dalvovex.wufang.feature.user

data class FollowTab(
    val type: String?,
    val label: String,
    val count: Int,
)
