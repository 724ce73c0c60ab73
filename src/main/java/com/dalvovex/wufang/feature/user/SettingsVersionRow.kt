/*
 * Shows the trailing part of a settings version row: the version name, prefixed with "v" when
 * needed, plus an optional pulsing badge when a newer version exists. VersionCheckTrailing formats
 * the name through formatDisplayVersion and composes NewVersionBadge only when hasNewVersion is
 * true. rememberVersionCheckIcon separately builds a stroked vector icon for the same row. The
 * only shared value is VersionDownColor, which the badge uses for its text, its background and its
 * dot.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Badge accent color, used at full strength for the text, at 16% alpha for the background and at
 * 60–80% alpha for the dot.
 */
private val VersionDownColor = Color(0xFFFF3B5C)

/** 版本检查专用 icon。 */
@Composable
fun rememberVersionCheckIcon(
    tint: Color = DalvovexColor.colors.tx8,
): ImageVector =
    remember(tint) {
        // Keyed on tint, so the vector is rebuilt only when the tint changes and is otherwise
        // reused across recompositions.
        ImageVector.Builder(
            name = "VersionCheck",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // All three paths share a 1.6-unit round-capped stroke on the 24×24 viewport and have
            // no fill.
            path(
                stroke = SolidColor(tint),
                strokeLineWidth = 1.6f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                // Radius-9 arc around the viewport center, starting at the right edge (21,12),
                // passing the top point (12,3) and ending near the upper left at (5.3,6).
                moveTo(21f, 12f)
                arcTo(9f, 9f, 0f, false, false, 12f, 3f)
                arcTo(9f, 9f, 0f, false, false, 5.3f, 6f)
            }
            path(
                stroke = SolidColor(tint),
                strokeLineWidth = 1.6f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                // Hook at the upper left, drawn from (3,4) down to (3,9) and then right to (8,9).
                moveTo(3f, 4f)
                verticalLineToRelative(5f)
                horizontalLineToRelative(5f)
                // Second radius-9 arc, starting at the left edge (3,12) and sweeping toward the
                // lower right at (18,18.7).
                moveTo(3f, 12f)
                arcTo(9f, 9f, 0f, false, false, 18f, 18.7f)
            }
            path(
                stroke = SolidColor(tint),
                strokeLineWidth = 1.6f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                // Mirrored hook at the lower right, drawn from (21,20) up to (21,15) and then left
                // to (16,15).
                moveTo(21f, 20f)
                verticalLineToRelative(-5f)
                horizontalLineToRelative(-5f)
            }
        }.build()
    }

@Composable
fun VersionCheckTrailing(
    versionName: String,
    hasNewVersion: Boolean,
) {
    val colors = DalvovexColor.colors
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = formatDisplayVersion(versionName),
            color = colors.tx8,
            maxLines = 1,
            style = DalvovexTypography.number12,
        )
        // The badge and its infinite transition exist only while the flag is true.
        if (hasNewVersion) {
            NewVersionBadge()
        }
    }
}

@Composable
private fun NewVersionBadge() {
    val infinite = rememberInfiniteTransition(label = "versionBadgePulse")
    // Falls linearly from 0.5 to 0 over 1600 ms, then jumps back to 0.5 because the repeat mode is
    // Restart rather than Reverse.
    val dotAlpha by infinite.animateFloat(
        initialValue = 0.5f,
        targetValue = 0f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(durationMillis = 1600, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        label = "versionBadgePulseAlpha",
    )
    Box(
        modifier =
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(VersionDownColor.copy(alpha = 0.16f))
                .padding(start = 6.dp, top = 2.dp, end = 14.dp, bottom = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = R.string.settings_new_version),
            color = VersionDownColor,
            style = DalvovexTypography.en10S,
        )
        // CenterEnd plus the 9 dp offset puts the 5 dp dot at 9–14 dp into the 14 dp end padding,
        // so it stays inside the clip. Its alpha is dotAlpha*0.4+0.6, which pulses from 0.8 down
        // to 0.6.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = 9.dp)
                .size(5.dp)
                .background(
                    VersionDownColor.copy(alpha = dotAlpha * 0.4f + 0.6f),
                    CircleShape,
                ),
        )
    }
}

/**
 * Trims whitespace, then adds "v" unless the text already starts with v or V. For example, " 1.2.0
 * " becomes "v1.2.0", "V2" stays "V2", and an all-blank input becomes "v".
 */
fun formatDisplayVersion(versionName: String): String {
    val trimmed = versionName.trim()
    return if (trimmed.startsWith("v", ignoreCase = true)) trimmed else "v$trimmed"
}
