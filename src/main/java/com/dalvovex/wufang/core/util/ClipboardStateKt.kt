/*
 * Builds a remembered ClipboardState whose copy callback launches a coroutine that writes a
 * plain-text ClipData entry to the Compose clipboard, then shows an optional info toast. The
 * holder is rebuilt only when the clipboard or the composition scope changes.
 */
@file:JvmName("ClipboardStateKt")

package com.dalvovex.wufang.core.util

import android.content.ClipData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import kotlinx.coroutines.launch

/**
 * 获取支持 suspend 复制操作的 Clipboard 状态持有者。
 *
 * 使用示例：
 * ```
 * val clipboard = rememberClipboardState()
 * Button(onClick = { clipboard.copyText("Some text", toastMessage = "已复制") }) {
 *     Text("Copy")
 * }
 * ```
 */
@Composable
fun rememberClipboardState(): ClipboardState {
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    return remember(clipboard, scope) {
        ClipboardState { text, label, toastMessage ->
            scope.launch {
                clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(label, text)))
            }
            // The toast is shown right after the launch, without waiting for setClipEntry to
            // finish.
            toastMessage?.let { DalvoVexToast.info(it) }
        }
    }
}
