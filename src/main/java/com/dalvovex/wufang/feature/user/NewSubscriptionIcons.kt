/*
 * Builds small line-art ImageVectors for the user feature: one picks a drawing by category id, and
 * four fixed icons draw a grid, sliders, a bell and a back chevron. Each icon passes its path
 * commands through addIconPath on a 24×24 viewport, so every shape is a rounded, unfilled stroke
 * in the given tint or a theme color. Results are remembered per tint (and category), so a vector
 * is rebuilt only when those keys change.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/** 分类 Cat 紧凑图标（18dp，stroke 1.75），按分类 id 取线稿。 */
@Composable
internal fun CategoryIcon(category: String, tint: Color): ImageVector =
    remember(category, tint) {
        // The name embeds the category, e.g. "cat_price"; the 24×24 viewport is scaled into 18dp,
        // so one unit is 0.75dp.
        ImageVector.Builder("cat_$category", 18.dp, 18.dp, 24f, 24f).apply {
            // Any id not matched here, including an empty string, falls to the else branch, which
            // draws a plus of two 20-unit lines crossing at (12, 12).
            when (category) {
                "report" -> addIconPath(tint) {
                    // Two large-arc halves of radius 10, from (12, 2) to (12, 22) and back, form a
                    // full circle around (12, 12); a single arc cannot, because its start and end
                    // would coincide.
                    moveTo(12f, 2f); arcTo(10f, 10f, 0f, true, true, 12f, 22f); arcTo(10f, 10f, 0f, true, true, 12f, 2f)
                    close(); moveTo(12f, 6f); lineTo(12f, 12f); lineTo(16f, 14f)
                }
                "project" -> addIconPath(tint) {
                    moveTo(21f, 16f); lineTo(21f, 8f); arcTo(2f, 2f, 0f, false, false, 20f, 6.27f); lineTo(13f, 2.27f); arcTo(2f, 2f, 0f, false, false, 11f, 2.27f); lineTo(4f, 6.27f); arcTo(2f, 2f, 0f, false, false, 3f, 8f); lineTo(3f, 16f)
                    arcTo(2f, 2f, 0f, false, false, 4f, 17.73f); lineTo(11f, 21.73f); arcTo(2f, 2f, 0f, false, false, 13f, 21.73f); lineTo(20f, 17.73f)
                    arcTo(2f, 2f, 0f, false, false, 21f, 16f); close(); moveTo(3.27f, 6.96f); lineTo(12f, 12.01f); lineTo(20.73f, 6.96f); moveTo(12f, 22.08f); lineTo(12f, 12f)
                }
                "ai" -> addIconPath(tint) {
                    moveTo(10.29f, 3.86f); lineTo(1.82f, 18f); arcTo(2f, 2f, 0f, false, false, 3.53f, 21f); lineTo(20.47f, 21f)
                    arcTo(2f, 2f, 0f, false, false, 22.18f, 18f); lineTo(13.71f, 3.86f); arcTo(2f, 2f, 0f, false, false, 10.29f, 3.86f)
                    close(); moveTo(12f, 9f); lineTo(12f, 13f); moveTo(12f, 17f); lineTo(12.01f, 17f)
                }
                "kol" -> addIconPath(tint) {
                    moveTo(17f, 21f); lineTo(17f, 19f); arcTo(4f, 4f, 0f, false, false, 13f, 15f); lineTo(5f, 15f); arcTo(4f, 4f, 0f, false, false, 1f, 19f); lineTo(1f, 21f)
                    // The same two-half trick with radius 4 gives a closed circle centered at (9,
                    // 7); the single arcs on the next lines draw only partial outlines.
                    moveTo(9f, 3f); arcTo(4f, 4f, 0f, true, true, 9f, 11f); arcTo(4f, 4f, 0f, true, true, 9f, 3f); close()
                    moveTo(23f, 21f); lineTo(23f, 19f); arcTo(4f, 4f, 0f, false, false, 20f, 15.13f)
                    moveTo(16f, 3.13f); arcTo(4f, 4f, 0f, true, true, 16f, 10.88f)
                }
                "tag" -> addIconPath(tint) {
                    moveTo(14f, 2f); lineTo(6f, 2f); arcTo(2f, 2f, 0f, false, false, 4f, 4f); lineTo(4f, 20f); arcTo(2f, 2f, 0f, false, false, 6f, 22f)
                    lineTo(18f, 22f); arcTo(2f, 2f, 0f, false, false, 20f, 20f); lineTo(20f, 8f); close()
                    moveTo(14f, 2f); lineTo(14f, 8f); lineTo(20f, 8f); moveTo(16f, 13f); lineTo(8f, 13f); moveTo(16f, 17f); lineTo(8f, 17f); moveTo(10f, 9f); lineTo(8f, 9f)
                }
                "price" -> addIconPath(tint) {
                    moveTo(3f, 3f); lineTo(3f, 21f); lineTo(21f, 21f); moveTo(7f, 14f); lineTo(11f, 10f); lineTo(15f, 14f); lineTo(19f, 9f)
                }
                "whale" -> addIconPath(tint) {
                    moveTo(22f, 12f); lineTo(18f, 12f); lineTo(15f, 21f); lineTo(9f, 3f); lineTo(6f, 12f); lineTo(2f, 12f)
                }
                else -> addIconPath(tint) { moveTo(12f, 2f); lineTo(12f, 22f); moveTo(2f, 12f); lineTo(22f, 12f) }
            }
        }.build()
    }

/** 步骤网格图标（14dp）。 */
@Composable
internal fun StepGridIcon(): ImageVector {
    // The color is read outside remember so that a theme change gives a new key and rebuilds the
    // vector.
    val color = DalvovexColor.colors.tx8
    return remember(color) {
        ImageVector.Builder("stepGrid", 14.dp, 14.dp, 24f, 24f).apply {
            addIconPath(color) {
                // Four closed 7×7 squares with a 4-unit gap between them, e.g. x from 3 to 10,
                // then 14 to 21.
                moveTo(3f, 3f); lineTo(10f, 3f); lineTo(10f, 10f); lineTo(3f, 10f); close()
                moveTo(14f, 3f); lineTo(21f, 3f); lineTo(21f, 10f); lineTo(14f, 10f); close()
                moveTo(3f, 14f); lineTo(10f, 14f); lineTo(10f, 21f); lineTo(3f, 21f); close()
                moveTo(14f, 14f); lineTo(21f, 14f); lineTo(21f, 21f); lineTo(14f, 21f); close()
            }
        }.build()
    }
}

/**
 * Three vertical tracks with horizontal knob bars, at the same 14dp size and tx8 color as the grid
 * icon.
 */
@Composable
internal fun StepSlidersIcon(): ImageVector {
    val color = DalvovexColor.colors.tx8
    return remember(color) {
        ImageVector.Builder("stepSliders", 14.dp, 14.dp, 24f, 24f).apply {
            addIconPath(color) {
                // Each track is split where its knob sits: at x=4 the gap runs from y=10 to y=14,
                // and the bar at y=14 marks that knob.
                moveTo(4f, 21f); lineTo(4f, 14f); moveTo(4f, 10f); lineTo(4f, 3f)
                moveTo(12f, 21f); lineTo(12f, 12f); moveTo(12f, 8f); lineTo(12f, 3f)
                moveTo(20f, 21f); lineTo(20f, 16f); moveTo(20f, 12f); lineTo(20f, 3f)
                moveTo(1f, 14f); lineTo(7f, 14f); moveTo(9f, 8f); lineTo(15f, 8f); moveTo(17f, 12f); lineTo(23f, 12f)
            }
        }.build()
    }
}

@Composable
internal fun StepBellIcon(): ImageVector {
    val color = DalvovexColor.colors.tx8
    return remember(color) {
        ImageVector.Builder("stepBell", 14.dp, 14.dp, 24f, 24f).apply {
            addIconPath(color) {
                // The dome is a radius-6 arc from (18, 8) to (6, 8); radius-10 arcs flare the
                // sides down to the rim line at y=18.
                moveTo(18f, 8f); arcTo(6f, 6f, 0f, false, false, 6f, 8f); arcTo(10f, 10f, 0f, false, true, 3f, 18f); lineTo(21f, 18f)
                arcTo(10f, 10f, 0f, false, true, 18f, 8f); close()
                // A separate open arc of radius 2 between (13.73, 21) and (10.27, 21), sitting
                // below the rim.
                moveTo(13.73f, 21f); arcTo(2f, 2f, 0f, false, true, 10.27f, 21f)
            }
        }.build()
    }
}

@Composable
internal fun BackIcon(): ImageVector {
    // Uses tx5 instead of tx8, with a larger 22dp size and a 2-unit stroke.
    val color = DalvovexColor.colors.tx5
    return remember(color) {
        ImageVector.Builder("back", 22.dp, 22.dp, 24f, 24f).apply {
            // Chevron pointing left with its tip at (9, 12): two diagonals that each move 6 units
            // in x and 6 in y back to x=15.
            addIconPath(color, strokeWidth = 2f) { moveTo(15f, 18f); lineTo(9f, 12f); lineTo(15f, 6f) }
        }.build()
    }
}

/** 以 tint 描边、无填充的 round 端点/连接线稿路径。 */
private fun ImageVector.Builder.addIconPath(tint: Color, strokeWidth: Float = 1.75f, block: PathBuilder.() -> Unit) {
    // Only stroke is given, so fill keeps its default and closed shapes stay hollow. Round caps
    // and joins soften line ends and corners, and the miter limit has effect only with miter
    // joins.
    addPath(pathData = PathBuilder().apply(block).nodes, stroke = SolidColor(tint), fillAlpha = 1f, strokeAlpha = 1f, strokeLineWidth = strokeWidth, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, pathFillType = DefaultFillType, strokeLineMiter = 4f)
}
