/*
 * Describes one filter option with its identifiers, name and selected flag.
 */
package com.dalvovex.wufang.data.bean

data class InfCategoryFilter(
    val id: String,
    val value: String,
    val key: String,
    val name: String,
    val selected: Boolean
)
