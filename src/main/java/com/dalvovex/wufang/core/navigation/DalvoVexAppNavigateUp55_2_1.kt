/*
 * Makes a held NavHostController callable with no arguments; each call runs navigateUp and drops
 * its result.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class DalvoVexAppNavigateUp55_2_1(private val receiver: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    receiver.navigateUp()
  }
}
