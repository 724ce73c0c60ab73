package com.dalvovex.wufang.feature.user

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 图标样式数据类
 */
data class MessageIconStyle(
    val icon: ImageVector,
    val iconTint: Color,
    val iconBackground: Color
)
