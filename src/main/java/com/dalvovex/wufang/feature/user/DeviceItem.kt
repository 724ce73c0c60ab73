/*
 * Describes one listed device, with its labels and a nullable revoke callback.
 */
package com.dalvovex.wufang.feature.user

internal data class DeviceItem(
    val isCurrent: Boolean,
    val name: String,
    val meta: String,
    val onRevoke: (() -> Unit)?,
)
