package com.dalvovex.wufang.core.navigation

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/**
 * Reading this without a provider throws. Being static, a change to the provided value recomposes
 * the whole subtree.
 */
val LocalNavController = staticCompositionLocalOf<NavHostController> {
    error("LocalNavController not provided. Make sure DalvoVexApp wraps your content.")
}

/**
 * The name some screens read the controller under; it is the same local as LocalNavController.
 */
@get:JvmName("getLocalNavControllerAlias")
val localNavController = LocalNavController
