package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.dashboard.ChangeType
import com.dalvovex.wufang.feature.dashboard.DashboardCard

// Header row: logo (or first-letter badge), title, value and signed change.
@Composable
internal fun DetailHeaderRow(card: DashboardCard?, fallbackTitle: String?) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A null card shows only the fallback title. An empty string is shown when fallbackTitle
        // is also null.
        card?.let {
            if (!it.logoUrl.isNullOrBlank()) {
                DalvoVexAsyncImage(url = it.logoUrl, modifier = Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)))
            } else {
                Box(
                    modifier = Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)).background(it.iconBgColor),
                    contentAlignment = Alignment.Center
                ) {
                    // An empty title gives an empty badge, since take(1) returns "".
                    Text(it.title.take(1), color = Color.White, style = DalvovexTypography.mix12R)
                }
            }
        }
        Text(
            text = card?.title ?: fallbackTitle.orEmpty(),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.cn16M,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        card?.value?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = DalvovexColor.colors.text1, style = DalvovexTypography.mix14S, maxLines = 1)
        }
        // A blank change or the "--" placeholder hides the change text entirely, so no colour or
        // sign is shown for it.
        card?.change?.takeIf { it.isNotBlank() && it != "--" }?.let {
            // Both `when` expressions must cover every ChangeType, so a new constant needs a
            // colour and a text rule here.
            val changeColor = when (card.changeType) {
                ChangeType.UP -> DalvovexColor.colors.up
                ChangeType.DOWN -> DalvovexColor.colors.down
                ChangeType.NEUTRAL -> DalvovexColor.colors.text3
            }
            Text(
                text = when (card.changeType) {
                    // Only UP gets a "+" prefix. DOWN and NEUTRAL are shown unchanged, so any
                    // minus sign must already be in the string.
                    ChangeType.UP -> "+$it"
                    ChangeType.DOWN -> it
                    ChangeType.NEUTRAL -> it
                },
                color = changeColor,
                style = DalvovexTypography.mix12S,
                maxLines = 1
            )
        }
    }
}

@Composable
internal fun RowScope.DetailHeaderShareButton(onShareClick: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .noRippleClickable { onShareClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(DalvovexIcons.Base.share, contentDescription = "Share", modifier = Modifier.size(18.dp), tint = DalvovexColor.colors.text1)
    }
}
