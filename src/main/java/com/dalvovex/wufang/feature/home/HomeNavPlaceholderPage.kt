/*
 * Shows a title centred in a full-size box filled with the theme's bg colour, in the text3 colour
 * and mix16R style.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Composable
fun HomeNavPlaceholderPage(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its constraints and padding apply before fillMaxSize
    // and the background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.mix16R,
        )
    }
}
