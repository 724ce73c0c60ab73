package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** 钱包 AI 问答响应数据。 */
@JsonClass(generateAdapter = true)
data class WalletAiAskDto(
  val wallet: WalletSimpleRefDto? = null,
  val title: String = "",
  val placeholder: String = "",
  val questions: List<WalletAiAskQuestionDto> = emptyList(),
  val count: Int = 0,
)
