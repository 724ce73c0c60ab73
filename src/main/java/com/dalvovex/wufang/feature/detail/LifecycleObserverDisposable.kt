/*
 * Cleans up a Compose effect by removing a lifecycle observer from its owner's lifecycle, so the
 * observer gets no further events after the effect leaves composition.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
