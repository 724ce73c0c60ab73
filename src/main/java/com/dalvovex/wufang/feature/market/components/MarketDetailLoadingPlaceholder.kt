/*
 * Draws a full-width loading placeholder with a fixed height (220 dp unless given) by passing the
 * caller's modifier, extended with fillMaxWidth and that height, to FirstLoadingContent, together
 * with the background color and the optional content description.
 */
package com.dalvovex.wufang.feature.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent

@Composable
fun MarketDetailLoadingPlaceholder(
    modifier: Modifier = Modifier,
    height: Dp = 220.dp,
    backgroundColor: Color = Color.Transparent,
    contentDescription: String? = null,
) {
    FirstLoadingContent(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        backgroundColor = backgroundColor,
        contentDescription = contentDescription,
    )
}
