package com.dalvovex.wufang.feature.imageviewer

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Holds the light-bar flags to reapply when the effect is disposed.
 */
private class ViewImageRouteDisposable(
  private val previousLightStatusBars: Boolean?,
  private val insetsController: WindowInsetsControllerCompat?,
  private val isDarkTheme: Boolean,
  private val previousLightNavigationBars: Boolean?,
) : DisposableEffectResult {
  // Restores the system bar appearance, falling back to the theme when no previous value was saved.
  override fun dispose() {
    // let returns Unit, so ?: applies the theme default only when no previous flag was saved.
    previousLightStatusBars?.let(insetsController!!::setAppearanceLightStatusBars)
      ?: insetsController?.setAppearanceLightStatusBars(!isDarkTheme)
    previousLightNavigationBars?.let(insetsController!!::setAppearanceLightNavigationBars)
      ?: insetsController?.setAppearanceLightNavigationBars(!isDarkTheme)
  }
}
