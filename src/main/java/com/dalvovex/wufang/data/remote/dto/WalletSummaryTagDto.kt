package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 摘要标签（标签 + 数值文本）
 */
@JsonClass(generateAdapter = true)
data class WalletSummaryTagDto(
  val key: String = "",
  val label: String = "",
  val value: String = "",
)
