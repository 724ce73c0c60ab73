/*
 * Holds one outlook tag as six string fields, and any field missing from the JSON becomes an empty
 * string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingOutlookTagDto(
    val key: String = "",
    val label: String = "",
    val name: String = "",
    val value: String = "",
    val desc: String = "",
    val tone: String = "",
)
