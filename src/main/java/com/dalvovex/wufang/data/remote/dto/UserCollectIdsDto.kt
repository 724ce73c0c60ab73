/*
 * Holds the ten ID lists returned for a user's collections, each nullable and defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi generates UserCollectIdsDtoJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class UserCollectIdsDto(
  val coin: List<String>? = null,
  val article: List<String>? = null,
  val flash: List<String>? = null,
  val project: List<String>? = null,
  val kol: List<String>? = null,
  val people: List<String>? = null,
  val exchange: List<String>? = null,
  val wallet: List<String>? = null,
  val org: List<String>? = null,
  val author: List<String>? = null,
)
