/*
 * Draws a decorative rounded-square badge whose fill, border and icon tint all come from one base
 * colour. The fill is a linear gradient that runs from the top-left to the bottom-right corner,
 * fading from bgAlphaStart to bgAlphaEnd opacity. A 1dp border sits at borderAlpha. The icon is
 * centred at its default size.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Rounded-square gradient badge with a tinted icon. */
@Composable
fun DalvoVexColorfulIconBox(
    icon: ImageVector,
    baseColor: Color,
    modifier: Modifier = Modifier,
    boxSize: Dp = 32.dp,
    cornerRadius: Dp = 8.dp,
    bgAlphaStart: Float = 0.28f,
    bgAlphaEnd: Float = 0.06f,
    borderAlpha: Float = 0.35f,
    iconTint: Color? = null,
) {
    // Background and border get the same corner radius, so their edges line up. With the defaults
    // and a base colour of red, the fill fades from 28% to 6% opacity and the border is 35%.
    Box(
        modifier =
            modifier
                .size(boxSize)
                .background(
                    brush =
                        Brush.linearGradient(
                            listOf(
                                baseColor.copy(alpha = bgAlphaStart),
                                baseColor.copy(alpha = bgAlphaEnd),
                            ),
                        ),
                    shape = RoundedCornerShape(cornerRadius),
                )
                .border(
                    width = 1.dp,
                    color = baseColor.copy(alpha = borderAlpha),
                    shape = RoundedCornerShape(cornerRadius),
                ),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the icon as decorative. When iconTint is null, the icon
        // uses baseColor at its own alpha, not a faded copy.
        Icon(imageVector = icon, contentDescription = null, tint = iconTint ?: baseColor)
    }
}
