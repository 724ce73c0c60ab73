/*
 * Stacks three children in a 48dp box: the back arrow aligned to the start, the title block
 * centred over the whole width, and the optional actions aligned to the end. Because they overlap
 * rather than share a row, the title stays centred however wide the actions are, with 56dp kept
 * clear on each side.
 */
package com.dalvovex.wufang.feature.component

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Top bar of the inner pages: back arrow, centred title (or [titleContent]) and an optional
 * [actionContent] on the right. Without [onBackClick] the arrow goes back through the activity's
 * back dispatcher.
 */
@Composable
fun DalvoVexToolBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    backgroundColor: Color = DalvovexColor.colors.bg,
    titleContent: (@Composable () -> Unit)? = null,
    actionContent: (@Composable () -> Unit)? = null,
) {
    // Null when the composition has no back dispatcher owner; then, without onBackClick, the arrow
    // does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(backgroundColor),
    ) {
        // invoke() returns Unit, never null, so when onBackClick is set the dispatcher is skipped;
        // the dispatcher is only used when onBackClick is null.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = DalvovexColor.colors.text1,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .size(24.dp)
                .noRippleClickable { onBackClick?.invoke() ?: dispatcher?.onBackPressed() },
        )
        // titleContent, when given, replaces the title text; the text version is cut to one line
        // with an ellipsis.
        Box(modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp)) {
            if (titleContent != null) {
                titleContent()
            } else {
                Text(
                    text = title,
                    style = DalvovexTypography.h3,
                    color = DalvovexColor.colors.text1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Actions get no padding here, so the caller sets the gap to the right edge.
        if (actionContent != null) {
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
            ) { actionContent() }
        }
    }
}
