/*
 * Makes any composable clickable so a tap runs an optional callback, then opens the detail route
 * for a valid URL or else calls a fallback.
 */
package com.dalvovex.wufang.core.navigation

import android.webkit.URLUtil
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.navigation.NavHostController

fun Modifier.clickableUrl(
    url: String?,
    onClick: (() -> Unit)? = null,
    fallback: (() -> Unit)? = null
): Modifier = composed {
    val controller: NavHostController = LocalNavController.current
    val source = remember { MutableInteractionSource() }

    // Keyed on all four inputs, so changing any of them rebuilds the lambda rather than keeping
    // stale captured values.
    val onClickAction: () -> Unit = remember(onClick, url, controller, fallback) {
        {
            // Runs first, even when the URL is rejected.
            onClick?.invoke()
            // Only valid, non-blank URLs open the detail screen; anything else goes to the fallback.
            if (url.isNullOrBlank() || !URLUtil.isValidUrl(url)) {
                fallback?.invoke()
            } else {
                controller.navigate(AppRoutes.detail(url))
            }
        }
    }

    // With indication set to null, a tap shows no ripple.
    this.clickable(interactionSource = source, indication = null, onClick = onClickAction)
}
