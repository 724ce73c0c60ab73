/*
 * Models one user message; all twelve properties are nullable and default to null, so any key
 * missing from the JSON leaves its property null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMessageDto(
  val id: String? = null,
  val type: Int? = null,
  val title: String? = null,
  val content: String? = null,
  val read_status: Int? = null,

  val created_at: String? = null,
  val url: String? = null,
  val jump_url: String? = null,
  val news_id: String? = null,
  val target_id: String? = null,
  val username: String? = null,
  val icon: String? = null
)
