/*
 * Invoking this object calls navigateUp on the held NavHostController and returns nothing to the
 * caller.
 */
package com.dalvovex.wufang.core.navigation

import androidx.navigation.NavHostController

internal class NavigateUpHandler27(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() { navController.navigateUp() }
}
