/*
 * Holds fixed pieces of composable content for the sector detail page: a close icon, lazy-list
 * items for the loading and empty states, and a retry label. None of them takes parameters or
 * reads outside state, so each value is built once when the object initializes and is reused on
 * every composition.
 */
package com.dalvovex.wufang.feature.market.sector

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

object ComposableSingletonsSectorDetailPage {
    /**
     * An 18 dp close glyph tinted text3. It has a null content description, so the icon itself
     * gives accessibility services no label.
     */
    internal val lambda1307952612: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Close,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = DalvovexColor.colors.text3,
        )
    }

    /**
     * A lazy-list item that renders only the SectorCoinPopupLoading placeholder.
     */
    internal val lambda956232769: @Composable LazyItemScope.() -> Unit = {
        SectorCoinPopupLoading()
    }

    /**
     * An empty-state item. The two padding calls stack to give 16 dp on each side and 12 dp on
     * top, and the block is anchored to the top-start corner.
     */
    internal val lambda914020921: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            SectorEmptyBlock(stringResource(R.string.no_data))
        }
    }

    /**
     * Row-scoped slot content, such as a button label, that shows the action_retry string.
     */
    internal val lambda157355213: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_retry))
    }
}
