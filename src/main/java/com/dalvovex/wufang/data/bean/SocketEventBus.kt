/*
 * Merges incoming coin batches into one map that keeps the latest entry per id, then broadcasts
 * the whole merged list through a replaying shared flow. Because post is synchronized, merging and
 * emitting happen together across threads. Collectors only read events.
 */
package com.dalvovex.wufang.data.bean

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SocketEventBus {

    // 用 id 作为 key，存最新数据，天然去重
    private val coinById = linkedMapOf<String, SocketCoinBean>()

    /**
     * tryEmit never suspends: when the 64-slot buffer fills behind slow collectors, it returns
     * false and that snapshot is dropped.
     */
    private val _events = MutableSharedFlow<SocketEvent>(
        replay = 1,                        // ✅ 新订阅者自动收到最新状态
        extraBufferCapacity = 64
    )

    val events: SharedFlow<SocketEvent> = _events.asSharedFlow()

    @Synchronized
    fun post(event: SocketEvent) {
        // For example, posting [A1, B] and then [A2] emits [A1, B] and then [A2, B], so A keeps
        // its first position. Entries with blank ids are skipped.
        when (event) {
            is SocketEvent.CoinEvent         -> {
                // ✅ 用 id 去重，用新值覆盖旧值
                event.list
                    .filter { it.id.isNotBlank() }
                    .forEach { coinById[it.id] = it }

                // replay 让新订阅者拿到的就是最新状态
                _events.tryEmit(SocketEvent.CoinEvent(coinById.values.toList()))
            }
        }
    }
}
