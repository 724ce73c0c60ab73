/*
 * Builds the outlined and filled icons for the favorites screens as vector images. Each builder is
 * wrapped in remember keyed on tint, so a vector is rebuilt only when the colour changes. Each
 * viewport matches its dp size, so path coordinates map one to one onto dp.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Composable
fun rememberFavoriteBackIcon(tint: Color): ImageVector = remember(tint) {
    // The stroke draws a left-pointing chevron: from the top right at (14,4) to the tip at (8,11),
    // then back out to (14,18).
    ImageVector.Builder("favoriteBack", 22.dp, 22.dp, 22f, 22f).apply {
        path(
            fill = null,
            stroke = SolidColor(tint),
            strokeLineWidth = 1.8f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ) {
            moveTo(14f, 4f)
            lineTo(8f, 11f)
            lineTo(14f, 18f)
        }
    }.build()
}

@Composable
fun rememberFavoriteSearchIcon(tint: Color): ImageVector = remember(tint) {
    ImageVector.Builder("favoriteSearch", 20.dp, 20.dp, 20f, 20f).apply {
        path(
            fill = null,
            stroke = SolidColor(tint),
            strokeLineWidth = 1.6f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ) {
            moveTo(9f, 3.5f)
            // The two arcs go from the top (9,3.5) to the bottom (9,14.5) and back, forming a full
            // ring of radius 5.5 centred at (9,9).
            arcTo(5.5f, 5.5f, 0f, true, true, 9f, 14.5f)
            arcTo(5.5f, 5.5f, 0f, true, true, 9f, 3.5f)
            close()
            // The handle starts just outside the ring and runs diagonally to (17,17).
            moveTo(13.2f, 13.2f)
            lineTo(17f, 17f)
        }
    }.build()
}

@Composable
fun rememberFavoriteManageIcon(tint: Color): ImageVector = remember(tint) {
    ImageVector.Builder("favoriteManage", 20.dp, 20.dp, 20f, 20f).apply {
        // The icon has three filled dots of radius 1.5, stacked vertically at x=10 with centres at
        // y 5, 10.25 and 15.5, each closed separately.
        path(fill = SolidColor(tint)) {
            moveTo(10f, 3.5f)
            arcTo(1.5f, 1.5f, 0f, true, true, 10f, 6.5f)
            arcTo(1.5f, 1.5f, 0f, true, true, 10f, 3.5f)
            close()
            moveTo(10f, 8.75f)
            arcTo(1.5f, 1.5f, 0f, true, true, 10f, 11.75f)
            arcTo(1.5f, 1.5f, 0f, true, true, 10f, 8.75f)
            close()
            moveTo(10f, 14f)
            arcTo(1.5f, 1.5f, 0f, true, true, 10f, 17f)
            arcTo(1.5f, 1.5f, 0f, true, true, 10f, 14f)
            close()
        }
    }.build()
}

@Composable
fun rememberFavoriteHeartIcon(tint: Color = Color.White): ImageVector = remember(tint) {
    ImageVector.Builder("favoriteHeart", 18.dp, 18.dp, 18f, 18f).apply {
        path(
            fill = null,
            stroke = SolidColor(tint),
            strokeLineWidth = 1.6f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ) {
            // The heart starts at its bottom point and runs up to the left lobe. Two arcs form the
            // lobes through the top centre (9,4.8), and close() returns to the point.
            moveTo(9f, 15.5f)
            lineTo(3.6f, 10.1f)
            arcTo(3.6f, 3.6f, 0f, true, true, 9f, 4.8f)
            arcTo(3.6f, 3.6f, 0f, true, true, 14.4f, 10.1f)
            close()
        }
    }.build()
}
