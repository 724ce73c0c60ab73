/*
 * Holds a list of messages and a total; both default to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMessageListDto(
  val list: List<UserMessageDto>? = null,
  val total: Int? = null
)
