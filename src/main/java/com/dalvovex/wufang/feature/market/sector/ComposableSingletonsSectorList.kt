/*
 * Provides the sector list's header row as lazy-list item content.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

object ComposableSingletonsSectorList {
    /**
     * The item ignores its Int argument. Because background comes before padding, the bg color
     * also fills the 12 dp horizontal margins.
     */
    internal val lambda898279231: @Composable LazyItemScope.(Int) -> Unit = { _: Int ->
        SectorListHeader(Modifier.background(DalvovexColor.colors.bg).padding(horizontal = 12.dp))
    }
}
