/*
 * Maps a UiState to one of four DalvoVexPageDisplayState values (loading, error, empty, content)
 * and cross-fades between them with AnimatedContent. The three public fallback screens share a
 * background color parameter, so each state can be drawn on the same surface. Callers supply the
 * state, a retry callback and, optionally, an isEmpty predicate that splits Success into an empty
 * screen or the caller's content.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.data.bean.UiState

/**
 * Default messages are resolved from string resources in the caller's composition. isEmpty
 * defaults to false, so every Success shows content unless the caller passes a predicate, for
 * example { it.isEmpty() } for a list.
 */
@Composable
fun <T> DalvoVexPage(
    uiState: UiState<T>,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    loadingMessage: String = stringResource(R.string.loading),
    emptyMessage: String = stringResource(R.string.no_data),
    backgroundColor: Color = DalvovexColor.colors.bg1,
    isEmpty: (T) -> Boolean = { false },
    content: @Composable (T) -> Unit
) {
    // Collapsing uiState into a display state means the target only changes when the category
    // changes. A Success followed by another Success with new data keeps Content as the target, so
    // the new data recomposes in place without a fade, as long as these values compare equal.
    val displayState = when (uiState) {
        is UiState.Loading -> DalvoVexPageDisplayState.Loading
        is UiState.Error -> DalvoVexPageDisplayState.Error
        is UiState.Success -> {
            if (isEmpty(uiState.data)) {
                DalvoVexPageDisplayState.Empty
            } else {
                DalvoVexPageDisplayState.Content
            }
        }
    }

    AnimatedContent(
        targetState = displayState,
        modifier = modifier.fillMaxSize(),
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        }
    ) { currentState ->
        when (currentState) {
            DalvoVexPageDisplayState.Loading -> {
                PageLoadingContent(
                    modifier = Modifier.fillMaxSize(),
                    message = loadingMessage,
                    backgroundColor = backgroundColor
                )
            }

            DalvoVexPageDisplayState.Error -> {
                // This reads the outer uiState, not currentState. While the Error screen fades out
                // after uiState has moved on, the cast returns null and the retry string is shown.
                // The same fallback applies when errorMessage is null.
                val message = (uiState as? UiState.Error)
                    ?.errorMessage
                    ?.asString()
                    ?: stringResource(R.string.information_retry)
                PageErrorContent(
                    message = message,
                    onRetry = onRetry,
                    backgroundColor = backgroundColor
                )
            }

            DalvoVexPageDisplayState.Empty -> {
                PageEmptyContent(
                    message = emptyMessage,
                    backgroundColor = backgroundColor
                )
            }

            DalvoVexPageDisplayState.Content -> {
                (uiState as? UiState.Success)?.let { success ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        content(success.data)
                    }
                }
            }
        }
    }
}


@Composable
fun PageLoadingContent(
    message: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DalvovexColor.colors.bg1
) {
    // The background and message are passed by position after the named modifier, so their order
    // must match FirstLoadingContent's parameter order.
    FirstLoadingContent(modifier = modifier, backgroundColor, message)
}

@Composable
fun PageErrorContent(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DalvovexColor.colors.bg1
) {
    // The 32dp horizontal padding keeps long error messages wrapped away from the screen edges
    // while the column centers them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            color = DalvovexColor.colors.text3,
            textAlign = TextAlign.Center,
            style = DalvovexTypography.mix14R
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Clip comes before clickable so the tap target follows the 999dp pill shape. Padding
        // comes after clickable so the padded area also responds to taps. Passing indication =
        // null removes the ripple, and this overload requires the remembered interaction source.
        Text(
            text = stringResource(R.string.action_retry),
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = onRetry)
                .padding(horizontal = 24.dp, vertical = 10.dp),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.mix14M,
        )
    }
}

@Composable
fun PageEmptyContent(
    message: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DalvovexColor.colors.bg1
) {
    // The message is centered on a full-size box painted with the shared background, matching the
    // other two fallback screens.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            color = DalvovexColor.colors.text3,
            textAlign = TextAlign.Center,
            style = DalvovexTypography.mix14R
        )
    }
}
