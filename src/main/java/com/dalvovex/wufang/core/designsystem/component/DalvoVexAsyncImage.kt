/*
 * Wraps Coil's SubcomposeAsyncImage so any model loads into a box that fills the caller's bounds,
 * optionally clipped to a shape with a border. While loading and on failure it shows, in order of
 * priority, caller composable content, a caller painter, or a built-in fallback drawn on one
 * shared theme color.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.SubcomposeAsyncImage

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * 默认异步图片容器：
 * - 加载中默认显示占位色块，避免整块空白。
 * - 加载失败默认显示图片占位 icon。
 */
@Composable
fun DalvoVexAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: Painter? = null,
    error: Painter? = null,
    loadingContent: (@Composable () -> Unit)? = null,
    errorContent: (@Composable () -> Unit)? = null,
    borderWidth: Dp = 0.dp,
    borderColor: Color = DalvovexColor.colors.border,
    shape: Shape = CircleShape
) {
    // Clipping happens only together with the border, so with the default 0.dp width the shape
    // (CircleShape by default) is ignored and the image is not clipped.
    val base = if (borderWidth > 0.dp) {
        modifier.clip(shape).border(borderWidth, borderColor, shape)
    } else modifier
    // fillMaxSize comes after the caller's modifier, so a caller size such as size(48.dp) bounds
    // the image and it fills exactly that.
    val m = base.fillMaxSize()
    // Read once here and used as the background of both the loading and the error fallbacks.
    val placeholderColor = DalvovexColor.colors.text3

    SubcomposeAsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = m,
        contentScale = contentScale,
        loading = {
            when {
                // Custom composable content wins over a painter even when both are passed.
                loadingContent != null -> loadingContent()
                placeholder != null -> androidx.compose.foundation.Image(
                    painter = placeholder,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
                else -> Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(placeholderColor)
                )
            }
        },
        error = {
            when {
                errorContent != null -> errorContent()
                // Uses Fit rather than the caller's contentScale, so the whole error painter stays
                // visible.
                error != null -> androidx.compose.foundation.Image(
                    painter = error,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                else -> BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(placeholderColor),
                    contentAlignment = Alignment.Center
                ) {
                    // Icon takes 75% of the shorter side; in an 80×40 dp box that is 30, and the
                    // number passes through sp back to dp unchanged, giving a 30 dp icon.
                    val iconSize = (minOf(maxWidth, maxHeight) * 0.75f).value.sp

                    // Centered by the box's contentAlignment.
                    Image(
                        painter = painterResource(id = R.drawable.ic_h5_share_poster),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize.value.dp)
                    )
                }
            }
        }
    )
}
