/*
 * Turns a NavHostController into a no-argument function that calls navigateUp and ignores its
 * Boolean result.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class DalvoVexAppNavigateUp55_1_1(private val receiver: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    receiver.navigateUp()
  }
}
