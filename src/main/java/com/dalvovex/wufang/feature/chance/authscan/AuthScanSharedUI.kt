/*
 * Renders one row of the auth-scan history list: a small colored status dot, then the name and
 * address stacked in a column, then a severity label on the right. The caller supplies every text
 * and color. The row itself only shortens long names and clips the row to the given shape. It is
 * clickable only when onClick is non-null.
 */
package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Composable
fun AuthScanHistoryItem(
    modifier: Modifier = Modifier,
    name: String,
    address: String,
    dotColor: Color,
    severityText: String,
    severityColor: Color,
    onClick: (() -> Unit)? = null,
    backgroundColor: Color = DalvovexColor.colors.surface1,
    shape: Shape = RoundedCornerShape(14.dp)
) {
    // 行容器：圆角背景 + 可选点击
    val rowModifier = modifier
        .fillMaxWidth()
        .clip(shape)
        .background(backgroundColor)

    // With a null onClick, nothing is chained here, so the row has no ripple or click semantics.
    // The clickable comes after clip, so the ripple stays inside the shape.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable { onClick() }
    } else {
        Modifier
    }

    // Padding is applied after clickable, so taps on the padded edges also trigger onClick.
    Row(
        modifier = rowModifier
            .then(clickableModifier)
            .padding(horizontal = 10.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧状态点
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(dotColor)
        )

        Spacer(Modifier.width(10.dp))

        // 中间文本区域
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // 名称过长时只保留首尾各 6 个字符
            val displayName = if (name.length > 12) {
                // For example, a 20-character name keeps characters 1–6 and 15–20, separated by
                // "...", while a name of exactly 12 characters is shown whole.
                name.take(6) + "..." + name.takeLast(6)
            } else {
                name
            }
            // Even a shortened name can still be cut with an ellipsis if the column is too narrow.
            Text(
                text = displayName,
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix12R,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The address is never shortened in the middle; it is only cut at the end by the
            // ellipsis.
            Text(
                text = address,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.mix12R,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Because the column has weight(1f), it takes whatever width is left after the dot, the
        // spacers and the unwrapped severity label.
        Spacer(Modifier.width(10.dp))

        // 右侧风险/状态
        Text(
            text = severityText,
            color = severityColor,
            style = DalvovexTypography.mix12M
        )
    }
}
