/*
 * Pairs content with updatedTime, both plain strings with no parsing or checks.
 */
package com.dalvovex.wufang.domain.model

data class TagAiBriefing(
    val updatedTime: String,
    val content: String
)
