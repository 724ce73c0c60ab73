package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 報告篩選選項的 DTO，包含鍵值與顯示標籤。
 */
@JsonClass(generateAdapter = true)
data class ReportFilterOptionDto(
  val key: String = "",
  val label: String = "",
)
