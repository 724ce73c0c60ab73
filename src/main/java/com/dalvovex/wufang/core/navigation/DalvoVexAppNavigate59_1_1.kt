/*
 * Turns a NavHostController into a one-argument function that navigates to whatever route string
 * it is given.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class DalvoVexAppNavigate59_1_1(private val receiver: NavHostController) : Function1<String, Unit> {
  override operator fun invoke(route: String) {
    receiver.navigate(route)
  }
}
