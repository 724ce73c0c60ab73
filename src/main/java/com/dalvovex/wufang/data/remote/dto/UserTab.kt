/*
 * Carries one tab entry, with label required and key and count optional.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTab(
  val key: String? = null,
  val label: String,
  val count: Int? = null,
)
