/*
 * Shows caller content in a panel pinned to the bottom of a full-screen Compose Dialog, over a
 * tinted scrim that can close the dialog when tapped. The panel either takes a set fraction of the
 * screen height or is capped at a fraction of it, and it pads itself for the keyboard and
 * navigation bar. The caller's context and configuration are passed into the dialog's content, and
 * a toast host is drawn above the panel.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToastHost

@Composable
fun DalvoVexBottomSheetDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier.background(DalvovexColor.colors.surface1, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    scrimColor: Color = Color.Black.copy(alpha = 0.45f),
    maxHeightFraction: Float = 0.75f,
    heightFraction: Float? = null,
    dismissOnClickOutside: Boolean = true,
    avoidIme: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // Read outside the Dialog so the same values can be provided again inside its content.
    val domContext = LocalContext.current
    val domConfig = LocalConfiguration.current

    // Turning off the platform width and decor fitting lets the dialog fill the whole window, so
    // the insets are handled by the padding modifiers on the panel instead. Back press always
    // dismisses.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        CompositionLocalProvider(
            LocalContext provides domContext,
            LocalConfiguration provides domConfig,
        ) {
            Box(Modifier.fillMaxSize()) {
                // Scrim + 点击外部关闭
                val interaction = remember { MutableInteractionSource() }
                // BoxWithConstraints supplies the maxHeight used below. With dismissOnClickOutside
                // false, the click is disabled and tapping the scrim does nothing.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(scrimColor)
                        .clickable(
                            interactionSource = interaction,
                            indication = null,
                            enabled = dismissOnClickOutside,
                            onClick = onDismiss,
                        ),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // heightFraction wins when it is set. For example, 0.5 fixes the panel at half
                    // the scrim height. With null and an 800dp scrim, the default 0.75 caps the
                    // panel at 600dp and lets it shrink to fit its content.
                    val panelHeight = if (heightFraction != null) {
                        Modifier.fillMaxHeight(heightFraction)
                    } else {
                        Modifier.heightIn(max = maxHeight * maxHeightFraction)
                    }
                    // The caller's modifier comes first, so its background is drawn under the IME
                    // and navigation-bar padding too. Passing any modifier replaces the default
                    // surface color and rounded top corners.
                    val panelModifier = modifier
                        .fillMaxWidth()
                        .then(panelHeight)
                        .clickable(                       // 吞掉点击，避免穿透到 scrim
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { }
                        .then(
                            if (avoidIme) Modifier.imePadding() else Modifier
                        )
                        .navigationBarsPadding()

                    Box(
                        modifier = panelModifier,
                        contentAlignment = Alignment.BottomCenter,
                        content = content,
                    )
                }
                // Declared after the scrim box, so toasts draw on top of both the scrim and the
                // panel.
                DalvoVexToastHost()
            }
        }
    }
}
