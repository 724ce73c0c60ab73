/*
 * Copies an address to the clipboard as plain text labelled "Address", then shows a success toast,
 * which appears only if setClipEntry returns without throwing.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast

internal suspend fun copyAddressToClipboard(
    clipboardManager: Clipboard,
    address: String,
    copySuccessText: String,
) {
    val clip = ClipData.newPlainText("Address", address)
    clipboardManager.setClipEntry(ClipEntry(clip))
    DalvoVexToast.success(copySuccessText)
}
