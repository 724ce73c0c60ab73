/*
 * Holds a NavHostController and, when invoked without arguments, calls navigateUp, ignoring
 * whether it succeeded.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class DalvoVexAppNavigateUp62_1_1(private val receiver: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    receiver.navigateUp()
  }
}
