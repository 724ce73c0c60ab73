package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun CoinCommentsLoadMoreButton(
    state: CoinCommentsUiState,
    totalCommentCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn once paging has ended, or while the list is empty, since there is nothing
    // to expand below the first page.
    if (state.endReached || state.items.isEmpty()) return
    // This is paired with a null indication, so tapping the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(surface2Color())
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !state.isLoadingMore,
                onClick = onClick
            )
            .padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row is not clickable during this branch, so repeated taps cannot start a second page
        // load.
        if (state.isLoadingMore) {
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                color = brand500(),
                strokeWidth = 2.dp
            )
            Text(
                stringResource(R.string.hardcoded_common_loading), modifier = Modifier.padding(start = 8.dp),
                color = text2Color(),
                style = DalvovexTypography.mix12M
            )
        } else {
            // The number shown is the passed-in total, not the count of items already loaded.
            Text(
                "查看全部 $totalCommentCount 条评论",
                color = text2Color(),
                style = DalvovexTypography.mix12M
            )
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowDown,
                contentDescription = null,
                tint = text2Color(),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

@Composable
fun CoinCommentsLoading() {
    // The fixed 120dp height keeps the section from collapsing while the first page loads.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = brand500(),
            strokeWidth = 2.dp
        )
    }
}

@Composable
private fun CoinCommentsError(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A blank error message falls back to the stored string resource, so the row never shows
        // empty text.
        Text(
            message.ifBlank { stringResource(id = R.string.hardcoded_cn_3244) },
            color = text3Color(),
            style = DalvovexTypography.mix12M
        )
        // The retry action is left entirely to the caller; this composable keeps no state of its
        // own.
        TextButton(onClick = onRetry) {
            Text(
                "重试",
                color = brand500(),
                style = DalvovexTypography.mix12Sb
            )
        }
    }
}
