/*
 * Immutable display data for one subscription type option: text, an icon with its two colours, and
 * an isAi flag.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class SubscriptionTypeItem(
    val title: String,
    val description: String,
    val iconColor: Color,
    val iconBgColor: Color,
    val icon: ImageVector,
    val isAi: Boolean = false
)
