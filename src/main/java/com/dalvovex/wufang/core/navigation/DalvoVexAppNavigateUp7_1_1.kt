/*
 * Adapts a NavHostController into a callable object that runs navigateUp once per invocation.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class DalvoVexAppNavigateUp7_1_1(private val receiver: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    receiver.navigateUp()
  }
}
