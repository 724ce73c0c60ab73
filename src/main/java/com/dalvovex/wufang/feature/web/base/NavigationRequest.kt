/*
 * Sealed set of navigation commands: open a given route, or go back.
 */
package com.dalvovex.wufang.feature.web.base

sealed interface NavigationRequest {
    data class Navigate(val route: String) : NavigationRequest
    data object NavigateBack : NavigationRequest
}
