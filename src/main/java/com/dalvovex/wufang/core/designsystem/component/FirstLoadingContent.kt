/*
 * Shows a full-size loading screen: a box painted with a background color, holding a looping
 * Lottie animation from a raw resource at a fixed 184 by 48 dp, placed by the given alignment. The
 * caller's modifier wraps the whole container, while contentModifier applies only to the
 * animation. A content description is added to the container's semantics only when one is passed.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * These sizes are applied after contentModifier, so the animation box is always requested at these
 * dimensions.
 */
private val FirstLoadingWidth = 184.dp
private val FirstLoadingHeight = 48.dp

@Composable
fun FirstLoadingContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = DalvovexColor.colors.bg,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentModifier: Modifier = Modifier,
) {
    // The composition loads asynchronously and is null until the raw resource is parsed, so the
    // box shows only the background at first.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.first_loading)
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = backgroundColor)
            .then(
                if (contentDescription != null) {
                    // Semantics are added only for a non-null description, so otherwise the
                    // container exposes no description at all.
                    Modifier.semantics {
                        this.contentDescription = contentDescription
                    }
                } else {
                    Modifier
                }
            ),
        contentAlignment = alignment,
    ) {
        // IterateForever keeps the animation looping for as long as this content stays in
        // composition.
        LottieAnimation(
            composition = composition,
            modifier = contentModifier
                .size(
                    width = FirstLoadingWidth,
                    height = FirstLoadingHeight,
                ),
            iterations = LottieConstants.IterateForever,
        )
    }
}
