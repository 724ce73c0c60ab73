package com.dalvovex.wufang.core.util

/**
 * 通知权限状态持有者。
 *
 * @property isEnabled 当前通知权限是否已开启
 * @property requestPermission 主动弹出系统权限请求对话框
 * @property navigateToSettings 跳转到系统通知设置页
 */
class NotificationPermissionState(
    val isEnabled: Boolean,
    val requestPermission: () -> Unit,
    val navigateToSettings: () -> Unit,
)
