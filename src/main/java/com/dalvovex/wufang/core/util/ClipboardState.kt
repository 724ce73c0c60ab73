package com.dalvovex.wufang.core.util

/**
 * 支持 suspend 复制操作的 Clipboard 状态持有者。
 *
 * Compose 的 Clipboard.setClipEntry 是 suspend 函数，需要在 coroutine 内调用。
 * 此状态持有者提供 [copyText] 方法，内部自动启动 coroutine 完成 clipboard 复制。
 */
class ClipboardState internal constructor(
    private val onCopyText: (text: String, label: String, toastMessage: String?) -> Unit,
) {
    /**
     * 复制文本到系统剪贴板。
     *
     * @param text 要复制的文本
     * @param label 可选的标签（默认为 "text"）
     * @param toastMessage 可选的 Toast 提示消息，非 null 时显示 Toast
     */
    fun copyText(
        text: String,
        label: String = "text",
        toastMessage: String? = null,
    ) {
        // This returns before the copy finishes, because the copy runs in a launched coroutine.
        onCopyText(text, label, toastMessage)
    }
}
