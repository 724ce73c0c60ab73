/*
 * Holds an id, name, unit string and optional icon for one entry.
 */
package com.dalvovex.wufang.feature.user

data class CI(
    val id: String,
    val name: String,
    val unit: String,
    val icon: String?
)
