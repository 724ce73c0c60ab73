/*
 * Moves a capsule indicator's offset to a target, either jumping straight there or easing with a
 * default spring.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.Dp

suspend fun animateCapsuleIndicator(
    equalWidth: Boolean,
    indicatorOffsetAnim: Animatable<Dp, AnimationVector1D>,
    indicatorStartPadding: Dp,
    targetOffset: Dp
) {
    // Snaps only with unequal widths, while the offset still equals the start padding and the
    // target lies past it.
    if (!equalWidth && indicatorOffsetAnim.value == indicatorStartPadding && targetOffset > indicatorStartPadding) {
        indicatorOffsetAnim.snapTo(targetOffset)
    } else {
        indicatorOffsetAnim.animateTo(targetOffset, animationSpec = spring())
    }
}
