/*
 * Turns a NavHostController into a Function0 that calls navigateUp, ignoring the Boolean it
 * returns.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class DalvoVexAppNavigateUp70_1_1(private val receiver: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    receiver.navigateUp()
  }
}
