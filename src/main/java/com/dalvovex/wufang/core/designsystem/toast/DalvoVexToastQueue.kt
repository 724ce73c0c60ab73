/*
 * Keeps the one current toast in a StateFlow and the waiting toasts in a FIFO deque. enqueue
 * returns the id of a matching toast, or creates a new one and shows it at once when nothing is
 * current. dismiss, dismissByKey and clear remove toasts, and removing the current one promotes
 * the head of the deque. Every public method is synchronized on the instance, so calls from
 * different threads see consistent state.
 */
package com.dalvovex.wufang.core.designsystem.toast

import com.dalvovex.wufang.core.model.UiText

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Toast 队列核心，只负责 FIFO、去重和当前展示项。
 */
class DalvoVexToastQueue {
  private val pending = ArrayDeque<DalvoVexToastState>()
  private val _current = MutableStateFlow<DalvoVexToastState?>(null)
  private var nextId = 1L

  val current: StateFlow<DalvoVexToastState?> = _current.asStateFlow()

  @Synchronized
  fun enqueue(
    message: UiText,
    type: DalvoVexToastType,
    position: DalvoVexToastPosition,
    icon: DalvoVexToastIcon,
    durationMillis: Long,
    key: String?,
  ): Long {
    // A key appears at most once across current and pending, because every insertion passes this
    // lookup first.
    val dedupeKey = key ?: buildDedupeKey(message, type, position, icon)
    val existing = findByKey(dedupeKey)
    if (existing != null) return existing.id

    // Negative durations become 0, and ids advance only for newly created toasts.
    val state = DalvoVexToastState(
      id = nextId++,
      message = message,
      type = type,
      position = position,
      icon = icon,
      durationMillis = durationMillis.coerceAtLeast(0),
      key = dedupeKey,
    )
    if (_current.value == null) {
      _current.value = state
    } else {
      pending.addLast(state)
    }
    return state.id
  }

  @Synchronized
  fun dismiss(id: Long) {
    if (_current.value?.id == id) {
      // Promotes the next pending toast, or null when none is waiting; an unknown id changes
      // nothing.
      _current.value = pending.removeFirstOrNull()
    } else {
      pending.removeAll { it.id == id }
    }
  }

  @Synchronized
  fun dismissByKey(key: String) {
    if (_current.value?.key == key) {
      _current.value = pending.removeFirstOrNull()
    } else {
      pending.removeAll { it.key == key }
    }
  }

  @Synchronized
  fun clear() {
    pending.clear()
    _current.value = null
  }

  @Synchronized
  fun queuedCount(): Int = pending.size

  private fun findByKey(key: String): DalvoVexToastState? {
    return _current.value?.takeIf { it.key == key } ?: pending.firstOrNull { it.key == key }
  }

  private fun buildDedupeKey(
    message: UiText,
    type: DalvoVexToastType,
    position: DalvoVexToastPosition,
    icon: DalvoVexToastIcon,
  ): String {
    val text = when (message) {
      is UiText.Dynamic -> message.value
      is UiText.Resource -> "${message.id}:${message.args.joinToString()}"
    }
    return "${type.name}|${position.name}|${icon.name}|$text"
  }
}
