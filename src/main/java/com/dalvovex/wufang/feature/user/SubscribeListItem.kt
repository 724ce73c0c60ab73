/*
 * Draws one subscription row with a tinted category icon, a title, a follow switch, an optional
 * description line, a footer with trigger info and channel icons, and a three-dot button. The
 * follow state is held locally, seeded from item.status and rebuilt whenever the item's id or
 * status changes. Flipping the switch updates that state first and then reports the new value
 * through onRelationChanged. The category string picks an icon name and a colour, which are handed
 * to CategoryIcon, while the dot glyph is built by rememberMoreIcon below.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem

/**
 * onRelationChanged receives the switch's new checked value, and onMoreClick fires when the
 * three-dot button is tapped.
 */
@Composable
fun SubscribeListItem(
    item: UserSubscribeItem,
    onRelationChanged: (Boolean) -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying on id and status resets the local switch whenever the parent supplies a different
    // item or a new status, so a reused list slot never keeps a stale value; a null status counts
    // as not followed.
    val isFollowed = remember(item.id, item.status) { mutableStateOf(item.status ?: false) }

    // Icon mapping based on category
    val (iconName, iconFill) =
            when (item.category) {
                "theme_push" -> "tag" to DalvovexColor.colors.accent500
                "ai_monitor" -> "ai" to DalvovexColor.colors.down
                "price_alert" -> "price" to DalvovexColor.colors.brand500
                "whale_wallet" -> "whale" to DalvovexColor.colors.info
                "author_update" -> "kol" to DalvovexColor.colors.purple
                "finance_update" -> "project" to DalvovexColor.colors.warn
                else -> "report" to DalvovexColor.colors.text3
            }

    // The background uses the same hue at 10% alpha, so the glyph sits on a faint wash of its own
    // colour.
    val iconBg = iconFill.copy(alpha = 0.1f)

    // Modifier order matters here: clip comes before background so the fill gets rounded corners,
    // and padding comes after so the padded area is painted too; the alpha dims the whole row,
    // switch included, to 65% when unfollowed.
    Row(
            modifier =
                    modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .alpha(if (isFollowed.value) 1f else 0.65f)
                            .background(DalvovexColor.colors.surface1)
                            .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        // Icon Box
        Box(
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(iconBg),
                contentAlignment = Alignment.Center
        ) {
            // A tint of Color.Unspecified applies no colour filter, so the colour passed to
            // CategoryIcon is what shows.
            Icon(
                    CategoryIcon(iconName, iconFill),
                    null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.Unspecified
            )
        }

        Spacer(Modifier.width(12.dp))

        // Main Content
        Column(modifier = Modifier.weight(1f)) {
            // Header Row
            Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
            ) {
                // A null or blank name falls back to the tag, and two nulls give an empty title;
                // for example, name "  " with tag "BTC" shows "BTC".
                Text(
                        text = (item.name ?: "").ifBlank { item.tag ?: "" },
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.cn16M,
                        maxLines = 1,
                        modifier = Modifier.weight(1f).padding(top = 2.dp)
                )

                // Toggle Switch
                Spacer(Modifier.width(8.dp))
                Switch(
                        checked = isFollowed.value,
                        onCheckedChange = {
                            isFollowed.value = it
                            onRelationChanged(it)
                        },
                        colors =
                                SwitchDefaults.colors(
                                        checkedThumbColor = Color.White,
                                        checkedTrackColor = DalvovexColor.colors.brand500,
                                        uncheckedThumbColor = Color.White,
                                        uncheckedTrackColor = DalvovexColor.colors.surface3,
                                        uncheckedBorderColor = Color.Transparent
                                ),
                        modifier =
                                Modifier.graphicsLayer {
                                            // graphicsLayer scales only the drawing, not the
                                            // measured size, and the origin at the right-centre
                                            // keeps the shrunken switch flush with the row's end
                                            // instead of drifting inward.
                                            scaleX = 0.8f
                                            scaleY = 0.8f
                                            transformOrigin = TransformOrigin(1f, 0.5f)
                                        }
                                        .height(24.dp)
                )
            }

            Spacer(Modifier.height(8.dp))

            // Description and AI
            val descText = buildString {
                // The separator is added only when something precedes it, so a blank description
                // with AI enabled yields just the label, and both present yield "description ·
                // label".
                if (!item.description.isNullOrBlank()) append(item.description)
                if (item.ai_summary_enabled == true) {
                    if (isNotEmpty()) append(" · ")
                    // stringResource can be called here because buildString takes an inline
                    // lambda, which keeps the call inside the composable scope.
                    append(stringResource(R.string.hardcoded_cn_3619))
                }
            }
            // When there is neither a description nor the AI label, both the text and its trailing
            // spacer are skipped, so the footer moves up.
            if (descText.isNotBlank()) {
                Text(text = descText, color = DalvovexColor.colors.text2, style = DalvovexTypography.cn12R, maxLines = 2)
                Spacer(Modifier.height(8.dp))
            }

            // Footer Row (Trigger Count + Channels)
            Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                val triggerCount = item.trigger_count ?: 0
                val frequency = item.frequency
                // Checks run in order: the frequency text wins only for category "report_push"
                // when it is non-blank, then a positive count shows the count text, and otherwise
                // the resource string is shown.
                val triggerText = when {
                    !frequency.isNullOrBlank() && item.category == "report_push" -> frequency
                    triggerCount > 0 -> "已触发 $triggerCount 次"
                    else -> stringResource(R.string.hardcoded_cn_3620)
                }
                // The colour depends on the count alone, so a report_push row with frequency
                // "daily" and a count of 5 shows the frequency in brand500.
                Text(
                    text = triggerText,
                    color = if (triggerCount > 0) DalvovexColor.colors.brand500 else DalvovexColor.colors.text3,
                    style = DalvovexTypography.cn12R
                )

                val channels = item.channels
                // The dot separator and the channel icons appear only when the list is non-null
                // and has at least one entry.
                if (!channels.isNullOrEmpty()) {
                    Text(
                        text = " · ",
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.cn12R
                    )
                    channels.forEach { channel ->
                        val isLabel = channel.lowercase() == "telegram"
                        // Telegram gets no tint so its icon keeps its own colours, while every
                        // other channel is tinted text3; the same colour is passed to
                        // rememberChannelIcon.
                        val iconColor = if (isLabel) Color.Unspecified else DalvovexColor.colors.text3
                        Icon(
                            imageVector = rememberChannelIcon(channel, iconColor),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = iconColor
                        )
                        // A spacer follows every icon, the last one included.
                        Spacer(Modifier.width(4.dp))
                    }
                }

                // This weighted spacer takes up the leftover width, which pushes the three-dot
                // button to the far end.
                Spacer(Modifier.weight(1f))

                // More Button
                Box(
                        modifier = Modifier
                            .offset(x = 4.dp)
                            .size(24.dp)
                            .clip(CircleShape)
                            .clickable { onMoreClick() },
                        contentAlignment = Alignment.Center
                ) {
                    // The dot colour is baked into the vector's fill by rememberMoreIcon, so an
                    // unspecified tint keeps it from being overridden.
                    Icon(
                        imageVector = rememberMoreIcon(DalvovexColor.colors.text3),
                        contentDescription = stringResource(R.string.hardcoded_cn_2099),
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}

/**
 * Keying remember on tint means the vector is rebuilt only when the colour changes.
 */
@Composable
private fun rememberMoreIcon(tint: Color) = remember(tint) {
    androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name = "MoreHorizontal",
        defaultWidth = 16.dp, defaultHeight = 16.dp,
        viewportWidth = 16f, viewportHeight = 16f
    ).addPath(
        pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
            // 三个点 (横向)
            // 第一个点
            moveTo(3f, 9.5f)
            // Each dot is two half-circle arcs of radius 1.5, from y 9.5 up to y 6.5 and back,
            // which makes a full circle of diameter 3 centred at (3, 8).
            arcTo(1.5f, 1.5f, 0f, true, false, 3f, 6.5f)
            arcTo(1.5f, 1.5f, 0f, true, false, 3f, 9.5f)
            close()
            
            // 第二个点
            moveTo(8f, 9.5f)
            // Same two-arc circle, centred at (8, 8), the middle of the 16-unit viewport.
            arcTo(1.5f, 1.5f, 0f, true, false, 8f, 6.5f)
            arcTo(1.5f, 1.5f, 0f, true, false, 8f, 9.5f)
            close()

            // 第三个点
            moveTo(13f, 9.5f)
            // Same two-arc circle, centred at (13, 8), so the three dots sit 5 units apart.
            arcTo(1.5f, 1.5f, 0f, true, false, 13f, 6.5f)
            arcTo(1.5f, 1.5f, 0f, true, false, 13f, 9.5f)
            close()
        }.nodes,
        fill = SolidColor(tint)
    ).build()
}
