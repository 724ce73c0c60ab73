/*
 * Immutable content segment of strings; type defaults to text, other fields empty.
 */
package com.dalvovex.wufang.feature.detail

data class Segment(
    val type: String = "text",
    val trigger: String = "",
    val group: String = "",
    val id: String = "",
    val name: String = "",
    val text: String = "",
)
