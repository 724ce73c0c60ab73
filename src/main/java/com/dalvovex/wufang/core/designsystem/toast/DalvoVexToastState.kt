package com.dalvovex.wufang.core.designsystem.toast

import com.dalvovex.wufang.core.model.UiText

/**
 * Toast 队列中的完整展示状态，用 UiText 保持多语言和数据文案边界。
 */
data class DalvoVexToastState(
  val id: Long,
  val message: UiText,
  val type: DalvoVexToastType,
  val position: DalvoVexToastPosition,
  val icon: DalvoVexToastIcon,
  val durationMillis: Long,
  val key: String,
)
