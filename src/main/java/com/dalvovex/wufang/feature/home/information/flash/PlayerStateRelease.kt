/*
 * DisposableEffect result that calls release on the given player state when the effect is
 * disposed.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.runtime.DisposableEffectResult

internal class PlayerStateRelease(
    private val playerState: ListVideoPlayerState,
) : DisposableEffectResult {
    override fun dispose() {
        playerState.release()
    }
}
