/*
 * Builds stroke-only line-art icons for the contract scan screens. Each icon's viewport matches
 * its dp size, so path coordinates map one-to-one to dp. Every property is a custom getter that
 * runs ImageVector.Builder and build() on each read, so each access returns a new vector rather
 * than a cached one. All paths share a black stroke with round caps and joins and set no fill.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object ContractScanIcons {

    val arrowBack: ImageVector
        get() {
            return ImageVector.Builder("ArrowBack", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Left-pointing chevron: from (15,18) to the apex at (9,12), then the relative
                    // step (6,-6) ends at (15,6).
                    moveTo(15.0f, 18.0f)
                    lineTo(9.0f, 12.0f)
                    lineToRelative(6.0f, -6.0f)
                }
            }.build()
        }

    val arrowRight: ImageVector
        get() {
            return ImageVector.Builder("ArrowRight", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Mirror of arrowBack: (9,18) to the apex (15,12), then back to (9,6), so the
                    // point faces right.
                    moveTo(9.0f, 18.0f)
                    lineToRelative(6.0f, -6.0f)
                    lineToRelative(-6.0f, -6.0f)
                }
            }.build()
        }

    val scanBigIcon: ImageVector
        get() {
            return ImageVector.Builder("ScanBigIcon", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Four corner brackets, each a 3-unit straight leg, a radius-2 quarter arc and
                    // another 3-unit leg; this top-left one runs (3,8) up to (3,5), arcs to (5,3),
                    // then out to (8,3).
                    moveTo(3.0f, 8.0f)
                    lineTo(3.0f, 5.0f)
                    arcToRelative(2.0f, 2.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 2.0f, -2.0f)
                    lineToRelative(3.0f, 0.0f)
                    moveTo(16.0f, 3.0f)
                    lineToRelative(3.0f, 0.0f)
                    arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, 2.0f)
                    lineToRelative(0.0f, 3.0f)
                    // The bottom brackets are drawn left-to-right, moving away from the corner the
                    // other way, so their arcs pass isPositiveArc = false to bend toward the
                    // frame's outside.
                    moveTo(3.0f, 16.0f)
                    lineToRelative(0.0f, 3.0f)
                    arcToRelative(2.0f, 2.0f, 0.0f, false, false, 2.0f, 2.0f)
                    lineToRelative(3.0f, 0.0f)
                    moveTo(16.0f, 21.0f)
                    lineToRelative(3.0f, 0.0f)
                    arcToRelative(2.0f, 2.0f, 0.0f, false, false, 2.0f, -2.0f)
                    lineToRelative(0.0f, -3.0f)
                }
                // Separate path for the horizontal scan bar across the middle, from (3,12) to
                // (21,12), between the brackets' open ends.
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.0f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    moveTo(3.0f, 12.0f)
                    lineToRelative(18.0f, 0.0f)
                }
            }.build()
        }

    val searchIcon: ImageVector
        get() {
            return ImageVector.Builder("SearchIcon", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 1.75f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // The circle of radius 7 centred at (11,11) is two half arcs, (18,11) to
                    // (4,11) and back. A single arc whose end equals its start draws nothing under
                    // SVG arc rules.
                    moveTo(18.0f, 11.0f)
                    arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, -14.0f, 0.0f)
                    arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 14.0f, 0.0f)
                }
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 1.75f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Magnifier handle: a diagonal from (21,21) toward the lens, ending at
                    // (16.7,16.7).
                    moveTo(21.0f, 21.0f)
                    lineToRelative(-4.3f, -4.3f)
                }
            }.build()
        }

    val emptyIcon: ImageVector
        get() {
            // This one uses a 30-unit viewport and its own stroke width, so its coordinates do not
            // share the 24-unit grid of the other icons.
            return ImageVector.Builder("EmptyIcon", 30.0.dp, 30.0.dp, 30.0f, 30.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.13333f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Circle of radius 10 centred at (14,14) from four cubic Béziers. 19.5228 - 14
                    // = 5.5228 = 10 × 0.55228, the usual control offset that makes a cubic
                    // approximate a quarter circle.
                    moveTo(14.0f, 24.0f)
                    curveTo(19.5228f, 24.0f, 24.0f, 19.5228f, 24.0f, 14.0f)
                    curveTo(24.0f, 8.47715f, 19.5228f, 4.0f, 14.0f, 4.0f)
                    curveTo(8.47715f, 4.0f, 4.0f, 8.47715f, 4.0f, 14.0f)
                    curveTo(4.0f, 19.5228f, 8.47715f, 24.0f, 14.0f, 24.0f)
                    close()
                }
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.13333f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Handle running from near the corner to (21,21), which lies just outside the
                    // radius-10 circle.
                    moveTo(25.8622f, 25.8632f)
                    lineTo(21.0f, 21.0f)
                }
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.13333f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Two crossing diagonals, each about 5.33 units wide, draw an X inside the
                    // lens around (14,14).
                    moveTo(11.2891f, 11.2998f)
                    lineTo(16.6224f, 16.6331f)
                    moveTo(16.6224f, 11.2998f)
                    lineTo(11.2891f, 16.6331f)
                }
            }.build()
        }

    val checkIcon: ImageVector
        get() {
            return ImageVector.Builder("CheckIcon", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.4f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Tick mark only, with no surrounding shape: down-right 2 units from (9,12),
                    // then up-right 4 units to (15,10).
                    moveTo(9.0f, 12.0f)
                    lineToRelative(2.0f, 2.0f)
                    lineToRelative(4.0f, -4.0f)
                }
            }.build()
        }

    val warnAlertIcon: ImageVector
        get() {
            return ImageVector.Builder("WarnAlertIcon", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
                path(
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2.4f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round
                ) {
                    // Vertical bar from y=9 to y=13 forms the stem of an exclamation mark.
                    moveTo(12.0f, 9.0f)
                    lineToRelative(0.0f, 4.0f)
                    moveTo(12.0f, 17.0f)
                    // The 0.01-unit segment is nearly zero length. With the round cap, it renders
                    // as a dot about as wide as the 2.4 stroke.
                    lineToRelative(0.01f, 0.0f)
                }
            }.build()
        }
}
