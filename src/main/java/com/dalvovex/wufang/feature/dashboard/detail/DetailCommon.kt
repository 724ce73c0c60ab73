package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.dashboard.DashboardCard
import com.dalvovex.wufang.feature.dashboard.R

@Composable
internal fun Modifier.dashboardDetailBackground(): Modifier {
    val isDark = DalvovexColor.isDarkTheme()
    val colors = DalvovexColor.colors
    // ── 底色 ──
    // 仅 dark 用独立色，light 直接随主题自适应
    val topBg = if (isDark) Color(0xFF0E1212) else colors.surface1
    val midBg = colors.bg

    // ── Glow 色 ──
    // dark 用独立色带透明度
    // light 用主题色系 + 透明度
    val glowPrimary = if (isDark) Color(0xFF00CE9B).copy(alpha = 0.18f)
                      else colors.brand500.copy(alpha = 0.16f)
    val glowSecondary = if (isDark) Color(0xFF0A3326).copy(alpha = 0.10f)
                        else colors.brand300.copy(alpha = 0.08f)
    val glowAccent = if (isDark) Color(0xFF083628).copy(alpha = 0.25f)
                     else colors.brand500.copy(alpha = 0.10f)

    // remember 包装 draw lambda——颜色值不变时复用同一个 lambda / build once
    val draw = remember(topBg, midBg, glowPrimary, glowSecondary, glowAccent) {
        // 把绘制逻辑抽成独立变量，drawBehind 只接受一个 lambda 参数
        val draw: DrawScope.() -> Unit = {
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(topBg, midBg),
                ),
            )
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(glowPrimary, glowSecondary, Color.Transparent),
                    center = Offset(size.width * 0.5f, 0f),
                    radius = size.width * 0.95f,
                ),
            )
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(glowAccent, Color.Transparent),
                    center = Offset(size.width * 0.5f, size.height * 0.10f),
                    radius = size.width * 0.65f,
                ),
            )
        }
        // Size is read at draw time, so resizing needs no rebuild. On a 400×800 surface the top
        // glow is centred at (200, 0) with radius 380, and the accent at (200, 80) with radius
        // 260.
        draw
    }
    // The opaque vertical gradient is painted first and the translucent glows over it. Swapping
    // that order would hide the glows.
    return this.drawBehind(draw)
}

/**
 * Blank input and any value Android's parser rejects both fall back to the same grey, so callers
 * never see an exception.
 */
fun parseColor(hex: String): Color {
    if (hex.isBlank()) return Color(0xFF6B6B78)
    // A bare value such as "FF8800" becomes "#FF8800", so names like "red" become "#red", fail to
    // parse and get the grey.
    val h = if (hex.startsWith("#")) hex else "#$hex"
    return try {
        Color(android.graphics.Color.parseColor(h))
    } catch (_: Exception) {
        Color(0xFF6B6B78)
    }
}

// ── Detail Header ──

/**
 * 详情页顶部导航栏 — 封装 [DalvoVexToolBar] 的统一配置。
 *
 * @param title             中央标题文字（可选）
 * @param card              卡片数据，吸顶时显示在标题中央（可选）
 * @param showStickyContent 为 true 时中央显示卡片吸顶内容
 * @param onShareClick      右侧分享按钮的点击回调（可选）
 */
@Composable
internal fun DetailHeader(
    title: String? = null,
    card: DashboardCard? = null,
    showStickyContent: Boolean = false,
    onShareClick: (() -> Unit)? = null,
) {
    DalvoVexToolBar(
        centerContent = when {
            // Sticky content takes priority over title, and card is passed on even when null.
            showStickyContent -> {
                { DetailToolbarSticky(card, title) }
            }
            title != null -> {
                {
                    Text(
                        text = title,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.cn16M,
                    )
                }
            }
            else -> null
        },
        rightContent = {
            Row(
                Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is always shown and clickable; with a null onShareClick a tap does
                // nothing.
                Image(
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = "分享",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onShareClick?.invoke() },
                )

            }
        },
        containerColor = Color.Transparent,
    )
}
