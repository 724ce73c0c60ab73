/*
 * Sealed socket event type; CoinEvent carries a batch of coin snapshots.
 */
package com.dalvovex.wufang.data.bean

sealed class SocketEvent {
    data class CoinEvent(val list: List<SocketCoinBean>) : SocketEvent()
}
