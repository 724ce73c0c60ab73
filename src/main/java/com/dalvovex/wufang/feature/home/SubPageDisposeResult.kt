package com.dalvovex.wufang.feature.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

// Nothing to release when the effect leaves composition.
internal fun DisposableEffectScope.disposeNothing(): DisposableEffectResult =
    onDispose { }
