/*
 * Gives the information pages three shared placeholders, for loading, failure and no content, each
 * filling the width with 48dp above and below, so any of them sits in the same place in a list.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.noRippleClickable

/** The loading state of the information pages: a spinner in the middle of the page. */
@Composable
fun InfLoadingState(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        // Always 24dp with a 2dp stroke in the brand colour, whatever size the caller's modifier
        // gives the box.
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp, color = DalvovexColor.colors.brand500)
    }
}

/** The error state of the information pages: the message and a retry button. */
@Composable
fun InfErrorState(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // Horizontal padding uses the shared screenHorizontalPadding so the message lines up with page
    // content; the message and the retry text sit 12dp apart.
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 48.dp, horizontal = screenHorizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = message, style = DalvovexTypography.body, color = DalvovexColor.colors.text3)
        // The retry text is the button: its 8dp padding follows the click modifier, so it enlarges
        // the tap area.
        Text(
            text = stringResource(R.string.action_retry),
            style = DalvovexTypography.buttonSmall,
            color = DalvovexColor.colors.brand500,
            modifier = Modifier.noRippleClickable(onClick = onRetry).padding(8.dp),
        )
    }
}

/** The empty state of the information pages. */
@Composable
fun InfEmptyState(message: String = stringResource(R.string.information_empty), modifier: Modifier = Modifier) {
    // With no message passed, the default comes from stringResource during composition, so it
    // follows the app's current locale.
    Box(modifier = modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        Text(text = message, style = DalvovexTypography.body, color = DalvovexColor.colors.text3)
    }
}
