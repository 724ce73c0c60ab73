/*
 * Builds the vector icons for subscription channels as Compose ImageVectors, drawing each shape as
 * stroked or filled paths inside a viewport. Each builder wraps its work in remember, so the
 * vector is rebuilt only when its tint key changes and is reused on other recompositions.
 * rememberChannelIcon is the entry point that maps a channel key to one of these builders or to a
 * shared icon from DalvovexIcons.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons

/**
 * Draws a plus sign whose stroke colour follows tint; a new tint causes a rebuild.
 */
@Composable
fun rememberSubscribePlusIcon(tint: Color): ImageVector =
    remember(tint) {
        // The 24-unit viewport is drawn at 18dp, so one unit is 0.75dp and the 2-unit strokes
        // render 1.5dp wide.
        ImageVector.Builder("subscribePlus", 18.dp, 18.dp, 24f, 24f).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The vertical bar runs from 5 to 19, which is 14 units centred on 12; the
                    // horizontal bar below uses the same span so both arms are equal.
                    moveTo(12f, 5f); lineTo(12f, 19f)
                }.nodes,
                stroke = SolidColor(tint), strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round
            )
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(5f, 12f); lineTo(19f, 12f)
                }.nodes,
                stroke = SolidColor(tint), strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round
            )
        }.build()
    }

/**
 * Draws a rounded rectangle with a short bar near its bottom, both stroked in tint.
 */
@Composable
fun rememberSubscribeAppIcon(tint: Color = Color(0xFF10E090)): ImageVector =
    remember(tint) {
        // The viewport matches the 16dp size, so one path unit is one dp.
        ImageVector.Builder("subscribeApp", 16.dp, 16.dp, 16f, 16f).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The top edge starts at 5.7405, which is the left edge 3.546 plus the corner
                    // radius 2.1945, leaving room for the corner arc.
                    moveTo(5.7405f, 2.771f)
                    lineTo(9.9965f, 2.771f)
                    // Each of the four quarter arcs uses radius 2.1945 and joins two straight
                    // edges, which rounds the corners of the 8.645 by 10.3358 body.
                    arcTo(2.1945f, 2.1945f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 12.191f, y1 = 4.9655f)
                    lineTo(12.191f, 10.9123f)
                    arcTo(2.1945f, 2.1945f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 9.9965f, y1 = 13.1068f)
                    lineTo(5.7405f, 13.1068f)
                    arcTo(2.1945f, 2.1945f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 3.546f, y1 = 10.9123f)
                    lineTo(3.546f, 4.9655f)
                    arcTo(2.1945f, 2.1945f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 5.7405f, y1 = 2.771f)
                    close()
                }.nodes,
                stroke = SolidColor(tint), strokeLineWidth = 0.931f
            )
            // The bar spans 3.192 units at y 10.373 and has round caps, with a slightly thinner
            // stroke than the outline.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(6.38403f, 10.373f); lineTo(9.57603f, 10.373f)
                }.nodes,
                stroke = SolidColor(tint), strokeLineWidth = 0.798f,
                strokeLineCap = StrokeCap.Round
            )
        }.build()
    }

/**
 * Draws an envelope outline and its flap, both stroked in tint with round caps and joins.
 */
@Composable
fun rememberSubscribeEmailIcon(tint: Color = Color(0xFF10E090)): ImageVector =
    remember(tint) {
        ImageVector.Builder("subscribeEmail", 16.dp, 16.dp, 16f, 16f).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The body spans 3 to 13 horizontally and about 3.98 to 11.98 vertically;
                    // cubic curves round each corner by about 1.11 units.
                    moveTo(11.8889f, 3.98242f)
                    lineTo(4.11111f, 3.98242f)
                    curveTo(3.49746f, 3.98242f, 3f, 4.4941f, 3f, 5.12528f)
                    lineTo(3f, 10.8396f)
                    curveTo(3f, 11.4707f, 3.49746f, 11.9824f, 4.11111f, 11.9824f)
                    lineTo(11.8889f, 11.9824f)
                    curveTo(12.5025f, 11.9824f, 13f, 11.4707f, 13f, 10.8396f)
                    lineTo(13f, 5.12528f)
                    curveTo(13f, 4.4941f, 12.5025f, 3.98242f, 11.8889f, 3.98242f)
                    close()
                }.nodes,
                stroke = SolidColor(tint), strokeLineWidth = 0.933333f,
                strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round
            )
            addPath(
                pathData = PathBuilder().apply {
                    // The flap starts on the left edge at y 5.334, dips to the middle and rises to
                    // the same height on the right edge.
                    moveTo(3f, 5.33398f)
                    lineTo(7.2604f, 8.17425f)
                    // This curve smooths the bottom of the flap between x 7.26 and 8.74 instead of
                    // a sharp point.
                    curveTo(7.70827f, 8.47283f, 8.29173f, 8.47283f, 8.7396f, 8.17425f)
                    lineTo(13f, 5.33398f)
                }.nodes,
                stroke = SolidColor(tint), strokeLineWidth = 0.933333f,
                strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round
            )
        }.build()
    }

/**
 * Takes no tint and uses fixed colours, so remember has no key and the vector is built once per
 * call site.
 */
@Composable
fun rememberSubscribeTelegramIcon(): ImageVector =
    remember {
        ImageVector.Builder("subscribeTelegram", 16.dp, 16.dp, 16f, 16f).apply {
            // Two half arcs of radius 6 from x 14 to 2 and back form a full circle centred at (8,
            // 8).
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(14f, 8f)
                    arcTo(6f, 6f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 2f, y1 = 8f)
                    arcTo(6f, 6f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 14f, y1 = 8f)
                    close()
                }.nodes,
                fill = SolidColor(Color(0xFF1CB0E9))
            )
            // Added after the circle so this white glyph paints on top of the filled disc.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(11.1268f, 4.61735f)
                    lineTo(4.0403f, 7.41022f)
                    curveTo(3.55668f, 7.60875f, 3.55947f, 7.88448f, 3.95157f, 8.00744f)
                    lineTo(5.77095f, 8.5875f)
                    lineTo(9.98046f, 5.87306f)
                    curveTo(10.1795f, 5.74929f, 10.3614f, 5.81587f, 10.2119f, 5.95149f)
                    lineTo(6.80134f, 9.0973f)
                    lineTo(6.80054f, 9.0973f)
                    lineTo(6.80134f, 9.0977f)
                    lineTo(6.67584f, 11.0144f)
                    curveTo(6.8597f, 11.0144f, 6.94083f, 10.9282f, 7.04395f, 10.8264f)
                    lineTo(7.92766f, 9.94819f)
                    lineTo(9.76582f, 11.3358f)
                    curveTo(10.1048f, 11.5266f, 10.3482f, 11.4286f, 10.4325f, 11.0152f)
                    lineTo(11.6392f, 5.20313f)
                    curveTo(11.7627f, 4.69701f, 11.4501f, 4.46784f, 11.1268f, 4.61735f)
                    close()
                }.nodes,
                fill = SolidColor(Color.White)
            )
        }.build()
    }

/**
 * Lowercases the key before matching, so "Email" and "EMAIL" both select the envelope; "site" and
 * "app" share one icon, and any other key falls back to DalvovexIcons.Base.share. The tint is
 * passed only to the email and app builders.
 */
@Composable
fun rememberChannelIcon(channelKey: String, tint: Color = Color(0xFF10E090)): ImageVector =
    when (channelKey.lowercase()) {
        "telegram" -> rememberSubscribeTelegramIcon()
        "discord" -> DalvovexIcons.UserInfo.discord
        "email" -> rememberSubscribeEmailIcon(tint)
        "site", "app" -> rememberSubscribeAppIcon(tint)
        else -> DalvovexIcons.Base.share
    }
