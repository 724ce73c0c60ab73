/*
 * Waits 1800 ms and then calls the clear callback, but only when the state holds a toast message.
 */
package com.dalvovex.wufang.feature.chance.authscan

import kotlinx.coroutines.delay

/** 有提示信息时，等待 1.8 秒后清除。 */
internal suspend fun clearToastAfterDelay(
    uiState: AuthScanUiState,
    onClearToast: () -> Unit,
) {
    if (uiState.toastMessage != null) {
        // If the coroutine is cancelled during this delay, the callback never runs.
        delay(1800)
        onClearToast()
    }
}
