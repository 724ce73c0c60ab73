package com.dalvovex.wufang.feature.user

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.Pair

/**
 * 驱动通用绑定底部弹窗的配置。
 */
private class BindDialogConfig private constructor(
    val name: String,
    val subTitle: String,
    val icon: ImageVector,
    val iconBg: Color,
    val confirmTitle: String,
    val needsAgreement: Boolean,
    val usesTelegramCard: Boolean,
    val permissionTitle: String,
    val steps: List<Pair<String, String>>,
    val permissions: List<PermissionRowData>,
)
