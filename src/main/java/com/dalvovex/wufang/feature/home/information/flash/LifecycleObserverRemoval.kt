/*
 * Returned from a DisposableEffect, it removes the given observer from the owner's lifecycle once
 * the effect leaves composition or restarts.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverRemoval(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
