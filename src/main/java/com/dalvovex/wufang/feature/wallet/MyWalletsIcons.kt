/*
 * Draws a 16 by 16 dp stroked shield with a checkmark inside, tinted with the given color, and
 * caches the vector while the tint stays the same.
 */
package com.dalvovex.wufang.feature.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object MyWalletsIcons {
    @Composable
    fun shieldCheck(tintColor: Color = Color(0xFF10E090)): ImageVector = remember(tintColor) {
        ImageVector.Builder(
            name = "ShieldCheck",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // Shield outline is stroke only, with no fill: it starts at the bottom tip (8, 13.5),
            // curves up to the right edge, rises to the shoulder (12.5, 4.15), reaches the apex
            // (8, 2.5), and mirrors down the left; close() joins it back to the tip.
            path(
                stroke = SolidColor(tintColor),
                strokeLineWidth = 1.2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round
            ) {
                moveTo(8f, 13.5f)
                curveTo(8f, 13.5f, 12.5f, 11.3f, 12.5f, 8f)
                lineTo(12.5f, 4.15f)
                lineTo(8f, 2.5f)
                lineTo(3.5f, 4.15f)
                lineTo(3.5f, 8f)
                curveTo(3.5f, 11.3f, 8f, 13.5f, 8f, 13.5f)
                close()
            }
            path(
                stroke = SolidColor(tintColor),
                strokeLineWidth = 1.2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round
            ) {
                // Checkmark is a short down-right stroke, then a longer up-right stroke, left
                // open.
                moveTo(6.70898f, 8.08333f)
                lineTo(7.79232f, 9.16667f)
                lineTo(9.95898f, 7f)
            }
        }.build()
    }
}
