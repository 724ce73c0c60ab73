/*
 * Holds shared composable lambdas for the calendar page's lazy list. One is a loading placeholder
 * item that draws a full-width BaseLoadCard 180 dp tall with empty content. The other is an item
 * that shows the empty-events string through CalendarMessage.
 */
package com.dalvovex.wufang.feature.chance.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.feature.home.information.BaseLoadCard

/**
 * Each lambda is stored once in this object, so list items reuse the same instances instead of
 * building new ones on every composition.
 */
internal object `ComposableSingletons$CalendarPageKt` {
    // Empty content of the loading placeholder card
    internal val `lambda$853255704`: @Composable () -> Unit = {}

    // Loading placeholder item
    internal val `lambda$857230722`: @Composable LazyItemScope.() -> Unit = {
        BaseLoadCard(
            true,
            Modifier.fillMaxWidth().height(180.dp),
            `lambda$853255704`
        )
    }

    // Item showing the empty-events message
    internal val `lambda$_551866395`: @Composable LazyItemScope.() -> Unit = {
        CalendarMessage(stringResource(R.string.calendar_empty_events))
    }
}
