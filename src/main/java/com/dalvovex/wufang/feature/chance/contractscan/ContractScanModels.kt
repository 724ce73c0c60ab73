/*
 * Maps each VerdictType to a theme colour and a Chinese label, and buckets a numeric score into a
 * verdict.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * 判定类型扩展属性 - 获取颜色
 */
val VerdictType.color: Color
    @Composable get() = when (this) {
        VerdictType.Safe -> DalvovexColor.colors.up
        VerdictType.Caution -> DalvovexColor.colors.warn
        VerdictType.Warn -> DalvovexColor.colors.accent500
        VerdictType.Danger -> DalvovexColor.colors.down
    }

/**
 * 判定类型扩展属性 - 获取文本
 */
val VerdictType.text: String
    get() = when (this) {
        VerdictType.Safe -> "安全"
        VerdictType.Caution -> "谨慎"
        VerdictType.Warn -> "中危"
        VerdictType.Danger -> "高危"
    }

/**
 * 获取判定类型
 */
fun getVerdictFromScore(score: Int): VerdictType = when {
    // Thresholds are checked from high to low and the first match wins. For example, 80 gives
    // Safe, 60 gives Caution, 30 gives Warn and 10 gives Danger. Negative scores give Danger, and
    // anything of 75 or more gives Safe.
    score >= 75 -> VerdictType.Safe
    score >= 50 -> VerdictType.Caution
    score >= 25 -> VerdictType.Warn
    else -> VerdictType.Danger
}
