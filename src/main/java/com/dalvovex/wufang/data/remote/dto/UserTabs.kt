/*
 * Wraps the optional tabs list, which is null when the JSON omits it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTabs(
  val tabs: List<UserTab>? = null,
)
