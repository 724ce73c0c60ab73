/*
 * Renders a dialog inside the current layout rather than in a separate window: a full-screen layer
 * that holds a tap-to-dismiss scrim, with the caller's content laid over it at the chosen
 * alignment. Both the blur modifier and the scrim colour depend on whether the device runs API 31
 * (S) or later. On those devices the covered content can be blurred and the scrim is lighter.
 * Older devices get no blur and a darker scrim. The blur is a separate modifier, so it has to be
 * applied to the content being covered.
 */
package com.dalvovex.wufang.core.designsystem.component

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

private val DialogBlurRadius: Dp = 5.dp

/** Blurs in-tree content when a dialog card is open (skipped on API < 31). */
fun Modifier.dialogBackdropBlur(visible: Boolean): Modifier =
    if (visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        blur(DialogBlurRadius)
    } else {
        this
    }

/** Full-screen scrim + click-away for center dialog cards rendered in-tree. */
@Composable
fun DalvoVexCenterDialogOverlay(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    scrimColor: Color = dialogScrimColor(),
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit,
) {
    // zIndex(1f) draws this layer above siblings in the same parent that keep the default zIndex
    // of 0.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .zIndex(1f),
    ) {
        // With indication = null, tapping the scrim dismisses the dialog without showing a ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(scrimColor)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onDismissRequest,
                    ),
        )
        // This box is declared after the scrim, so the dialog content is drawn on top of it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = contentAlignment,
            content = content,
        )
    }
}

/**
 * With blur available, the scrim uses 0.4 alpha; without it, 0.65 alpha makes up for the missing
 * blur.
 */
fun dialogScrimColor(): Color =
    Color.Black.copy(alpha = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 0.4f else 0.65f)
