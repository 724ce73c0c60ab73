package com.dalvovex.wufang.feature.chance.projectunlock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each lambda here is created once, when the object loads, and every caller shares that same
 * instance.
 */
internal object ComposableSingletonsProjectUnlockContentKt {
    // Overview header: hero and stats grid stacked in a column
    @JvmField
    val lambda_1760082270: @Composable (ProjectUnlockOverview) -> Unit = { ov ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The hero is emitted before the stats grid, so it sits above it in the column.
            ProjectUnlockHero(ov)
            ProjectUnlockStatsGrid(ov)
        }
    }

    // Shown as a list item when there is nothing to list
    @JvmField
    val lambda_434986038: @Composable LazyItemScope.() -> Unit = {
        ProjectUnlockEmptyView()
    }
}
