/*
 * Groups the optional social account entries for Google, Apple, Twitter and Telegram, each
 * defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialAccountsDto(
  val google: SocialAccountItemDto? = null,
  val apple: SocialAccountItemDto? = null,
  val twitter: SocialAccountItemDto? = null,
  val telegram: SocialAccountItemDto? = null,
)
