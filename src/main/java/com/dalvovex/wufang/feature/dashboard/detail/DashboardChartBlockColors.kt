/*
 * Supplies the faint background tints for dashboard chart blocks, graded from strong gain (green)
 * through neutral grey to strong drop (red), plus a separate warm orange for BTC. Each getter
 * reads DalvovexColor.isDarkTheme on every access and is composable, so it must be read during
 * composition to get the current theme's variant.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * 图表色块背景色（涨绿跌红），按深浅主题各取一色。背景需非常浅。
 */
object DashboardChartBlockColors {
    /**
     * Each property pairs a dark variant with a light variant, so callers never branch on the
     * theme themselves.
     */
    val strongGreen: Color          // 强涨：绿
        @Composable get() = if (DalvovexColor.isDarkTheme) Color(0xFF123328) else Color(0xFFDCF4E7)
    val softGreen: Color            // 微涨：浅绿
        @Composable get() = if (DalvovexColor.isDarkTheme) Color(0xFF152623) else Color(0xFFEBF7F1)
    val neutral: Color              // 持平：极淡灰
        @Composable get() = if (DalvovexColor.isDarkTheme) Color(0xFF19191B) else Color(0xFFF5F7F9)
    val softWarm: Color             // 微跌：极淡暖色
        @Composable get() = if (DalvovexColor.isDarkTheme) Color(0xFF2E2416) else Color(0xFFFBF4E4)
    val strongRed: Color            // 大跌：红
        @Composable get() = if (DalvovexColor.isDarkTheme) Color(0xFF381B21) else Color(0xFFFCE6E9)
    val btcOrange: Color            // BTC：暖橙
        @Composable get() = if (DalvovexColor.isDarkTheme) Color(0xFF3B2A17) else Color(0xFFFAECD7)
}
