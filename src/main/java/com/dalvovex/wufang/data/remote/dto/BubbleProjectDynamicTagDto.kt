/*
 * Holds two strings, each of which becomes empty when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BubbleProjectDynamicTagDto(
    val value: String = "",
    val name: String = ""
)
