/*
 * Relays Twitter/X callback codes from onCallbackReceived to collectors of twitterBindCode through
 * one shared flow.
 */
package com.dalvovex.wufang.feature.user

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Twitter/X 授权回调管理（单例），对外分发授权码。
 */
object TwitterAuthManager {
    /**
     * With zero replay, a code emitted while nobody collects is dropped; the single extra buffer
     * slot lets tryEmit succeed without suspending.
     */
    private val _twitterBindCode = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val twitterBindCode: SharedFlow<String> = _twitterBindCode.asSharedFlow()

    /** 写入授权码，用于触发绑定 */
    fun onCallbackReceived(code: String) {
        // tryEmit returns false and discards the code if the buffer slot is still held by a slow
        // collector; that result is ignored here.
        _twitterBindCode.tryEmit(code)
    }
}
