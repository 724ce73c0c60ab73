package com.dalvovex.wufang.core.designsystem.toast

import com.dalvovex.wufang.core.model.UiText

import kotlinx.coroutines.flow.StateFlow

/**
 * One process-wide queue, so every show, dismiss and clear below acts on the same FIFO and current
 * toast.
 */
object DalvoVexToast {

  private val queue = DalvoVexToastQueue()

  /**
   * 当前展示的 Toast 状态。
   */
  internal val current: StateFlow<DalvoVexToastState?> = queue.current

  /**
   * 展示一个 Toast，并可显式覆盖类型、位置、图标、显示时长和去重 key。
   *
   * 队列行为：
   * - 当前没有 Toast 时立即展示。
   * - 前一个关闭后按 FIFO 展示队列中的下一条。
   * - 相同 `key` 或同 type/position/icon/message 的内容会去重，返回现有 id。
   */
  fun show(
    message: UiText,
    type: DalvoVexToastType = DalvoVexToastType.Info,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    icon: DalvoVexToastIcon = DalvoVexToastIcon.Auto,
    durationMillis: Long = 2200,
    key: String? = null,
  ): Long {
    return queue.enqueue(
      message = message,
      type = type,
      position = position,
      icon = icon,
      durationMillis = durationMillis,
      key = key,
    )
  }

  /** 展示一个基础数据字符串 Toast，内部包装为 `UiText.Dynamic`。 */
  fun show(
    message: String,
    type: DalvoVexToastType = DalvoVexToastType.Info,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    icon: DalvoVexToastIcon = DalvoVexToastIcon.Auto,
    durationMillis: Long = 2200,
    key: String? = null,
  ): Long {
    // Plain strings dedupe on the raw text, e.g. a key of Info|Center|Auto|Saved.
    return show(
      message = UiText.Dynamic(message),
      type = type,
      position = position,
      icon = icon,
      durationMillis = durationMillis,
      key = key,
    )
  }

  /**
   * The typed shortcuts keep the Auto icon and the 2200 ms duration of show.
   */
  fun info(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Info,
      position = position,
      key = key,
    )
  }

  fun info(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return info(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  fun success(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Success,
      position = position,
      key = key,
    )
  }

  fun success(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return success(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  fun warning(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Warning,
      position = position,
      key = key,
    )
  }

  fun warning(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return warning(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  fun error(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Error,
      position = position,
      key = key,
    )
  }

  fun error(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return error(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  /**
   * Loading calls without a key share DefaultLoadingKey, so a repeat returns the first id and
   * keeps the first message.
   */
  fun loading(
    message: UiText = UiText.Dynamic("Loading..."),
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String = DefaultLoadingKey,
  ): Long {
    // Long.MAX_VALUE duration; close it with dismissLoading or dismissByKey using the same key.
    return show(
      message = message,
      type = DalvoVexToastType.Loading,
      position = position,
      icon = DalvoVexToastIcon.None,
      durationMillis = Long.MAX_VALUE,
      key = key,
    )
  }

  fun loading(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String = DefaultLoadingKey,
  ): Long {
    return loading(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  /** 按生成的 ID 关闭对应 Toast，适合调用方自己持有 show 返回值的场景。 */
  fun dismiss(id: Long) {
    // An id that is neither shown nor pending is ignored.
    queue.dismiss(id)
  }

  /** 按去重 key 关闭对应 Toast，loading 默认使用 [DefaultLoadingKey]。 */
  fun dismissByKey(key: String) {
    queue.dismissByKey(key)
  }

  /**
   * Closes whichever toast holds this key, so a loading shown with a custom key needs that key
   * here.
   */
  fun dismissLoading(key: String = DefaultLoadingKey) {
    dismissByKey(key)
  }

  /**
   * Drops the current toast and everything pending; ids returned earlier then match nothing.
   */
  fun clear() {
    queue.clear()
  }

  const val DefaultLoadingKey = "dalvovex-toast-loading"
}
