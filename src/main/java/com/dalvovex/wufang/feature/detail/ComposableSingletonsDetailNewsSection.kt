/*
 * Holds composable lambdas as properties of one object, so each lambda is built once and the same
 * instance can be passed to every slot that uses it. The receiver type of each lambda fixes where
 * it fits: no receiver for a plain slot, LazyItemScope for lazy list item content, and RowScope
 * for Row-scoped content such as a button's.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * Shared, non-capturing composable lambdas used by the detail news section.
 */
internal object ComposableSingletonsDetailNewsSection {
    /**
     * The content description is null, so the clickable element around it must supply the
     * accessibility label.
     */
    val lambda_close_icon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = DalvovexColor.colors.text3
        )
    }

    val lambda_popup_loading: @Composable LazyItemScope.() -> Unit = {
        DetailNewsPopupLoading()
    }

    /**
     * The two padding calls stack, giving 16dp on each side and 12dp above the empty block.
     */
    val lambda_sector_empty: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp)
        ) {
            SectorNewsEmptyBlock(stringResource(R.string.no_data))
        }
    }

    /**
     * The retry string resource is read during composition, so it follows the current locale.
     */
    val lambda_retry: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_retry)
        )
    }
}
