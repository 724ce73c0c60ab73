/*
 * Holds one linked account's label, icon, binding flag, account and display name, all optional
 * strings defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialAccountItemDto(
  val label: String? = null,
  val icon: String? = null,
  @Json(name = "is_bound")
  val isBound: String? = null,
  val account: String? = null,
  @Json(name = "display_name")
  val displayName: String? = null,
)
