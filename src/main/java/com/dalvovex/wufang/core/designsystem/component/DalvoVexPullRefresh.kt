/*
 * Draws a pull-to-refresh header whose Lottie animation follows the drag and then loops while
 * refreshing, plus layout modifiers that move the header and the content by the same pull
 * distance. Both modifiers measure their child unchanged and only shift where it is placed, using
 * pullRefreshOffsetPx. The header is also raised by its own height, so it sits directly above the
 * shifted content.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dalvovex.wufang.R
import kotlin.math.roundToInt

/**
 * Fraction of the pull below which the animation stays on its first frame, so small drags show no
 * motion.
 */
internal const val PullRefreshDragStartFraction = 0.20f

// Point in the loading animation where the looping refresh segment starts.
internal const val PullRefreshLoadingProgress = 0.37883958f

val pullRefreshThreshold = 44.dp
val PullRefreshHeaderHeight = 44.dp
val PullRefreshLottieSize = 36.dp

@Composable
fun PullRefreshHeader(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    val loadingProgress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isRefreshing,
        clipSpec = LottieClipSpec.Progress(PullRefreshLoadingProgress, 1f),
        iterations = LottieConstants.IterateForever
    )
    // Maps a drag of 0.2 to 1.0 onto frames 0 to the loop start. For example, a fraction of 0.6
    // gives (0.6 - 0.2) / 0.8 = 0.5, and 0.5 × 0.3788 ≈ 0.189.
    val pullProgress = (
        (state.distanceFraction.coerceIn(0f, 1f) - PullRefreshDragStartFraction) /
            (1f - PullRefreshDragStartFraction) *
            PullRefreshLoadingProgress
        ).coerceIn(0f, PullRefreshLoadingProgress)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(PullRefreshHeaderHeight)
            .pullRefreshHeaderOffset(state, isRefreshing),
        contentAlignment = Alignment.Center
    ) {
        // While refreshing, the progress is clamped so the frame always stays inside the looping
        // segment.
        val lottieProgress = if (isRefreshing) {
            loadingProgress.coerceIn(PullRefreshLoadingProgress, 1f)
        } else {
            pullProgress
        }
        LottieAnimation(
            composition = composition,
            progress = { lottieProgress },
            modifier = Modifier.size(PullRefreshLottieSize)
        )
    }
}

fun Modifier.pullRefreshHeaderOffset(
    state: PullToRefreshState,
    isRefreshing: Boolean
): Modifier {
    return layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Subtracting the height hides the header at zero pull. At the 44 dp threshold, the 44 dp
        // header lands at offset 0, which is fully shown.
        val offset = (
            state.pullRefreshOffsetPx(
                thresholdPx = pullRefreshThreshold.roundToPx(),
                isRefreshing = isRefreshing
            ) - placeable.height
            ).roundToInt()
        layout(placeable.width, placeable.height) {
            placeable.place(0, offset)
        }
    }
}

fun Modifier.pullRefreshContentOffset(
    state: PullToRefreshState,
    isRefreshing: Boolean
): Modifier {
    return layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val offset = state
            .pullRefreshOffsetPx(
                thresholdPx = pullRefreshThreshold.roundToPx(),
                isRefreshing = isRefreshing
            )
            .roundToInt()
        layout(placeable.width, placeable.height) {
            placeable.place(0, offset)
        }
    }
}

fun PullToRefreshState.pullRefreshOffsetPx(
    thresholdPx: Int,
    isRefreshing: Boolean
): Float {
    // While refreshing, the fraction is held at 1 or more, so the content stays at the threshold.
    // The 1.5 cap limits overscroll: at density 2, a threshold of 88 px allows at most 132 px.
    val fraction = if (isRefreshing) distanceFraction.coerceAtLeast(1f) else distanceFraction
    return fraction.coerceAtMost(1.5f) * thresholdPx
}
