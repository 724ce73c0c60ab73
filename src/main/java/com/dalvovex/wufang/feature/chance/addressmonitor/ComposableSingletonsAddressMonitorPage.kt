/*
 * Supplies the hero and two section headers, each a thin wrapper that hands this screen's state or
 * a localized title to a shared composable.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dalvovex.wufang.R

/* Composable slots used by AddressMonitorPage. */

@Composable
fun AddressMonitorHero(state: AddressMonitorUiState) {
    ToolHero(state)
}

/**
 * Both headers extend LazyItemScope, so they can only be called inside a lazy list item block.
 */
@Composable
fun LazyItemScope.ActiveTitleHeader() {
    SectionHeader(title = stringResource(R.string.address_monitor_active_title))
}

@Composable
fun LazyItemScope.FeedTitleHeader() {
    SectionHeader(title = stringResource(R.string.address_monitor_feed_title))
}
