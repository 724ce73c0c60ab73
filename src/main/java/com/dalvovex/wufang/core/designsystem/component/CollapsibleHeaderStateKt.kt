/*
 * Provides a saveable header state and a nested-scroll connection that ties it to a lazy list. The
 * connection acts in the pre-scroll phase. An upward drag (negative y) collapses the header until
 * it is fully collapsed. A downward drag expands the header only while the list cannot scroll
 * backward. Any other delta passes to the list untouched.
 */
@file:JvmName("CollapsibleHeaderStateKt")

package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

/**
 * Sub-half-pixel offered deltas are left to the child list rather than
 * claimed by the header.
 */
private const val MinCollapsibleScrollDelta = 0.5f

@Composable
fun rememberCollapsibleHeaderState(): CollapsibleHeaderState {
    // The Saver lets offset and maximum outlive configuration changes.
    return rememberSaveable(saver = CollapsibleHeaderState.Saver) {
        CollapsibleHeaderState()
    }
}

// Lets the header collapse before the list scrolls, and expand only once the list is at its top.
@Composable
fun rememberVerticalScrollLinkConnection(
    parentState: CollapsibleHeaderState,
    childState: LazyListState,
): NestedScrollConnection {
    // Keyed on both states, so swapping either one builds a new connection.
    return remember(parentState, childState) {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                val verticalDelta = available.y
                if (abs(verticalDelta) < MinCollapsibleScrollDelta) return Offset.Zero

                when {
                    verticalDelta < 0f -> {
                        if (!parentState.canScrollForward) return Offset.Zero
                    }

                    verticalDelta > 0f -> {
                        if (childState.canScrollBackward || !parentState.canScrollBackward) {
                            return Offset.Zero
                        }
                    }

                    else -> return Offset.Zero
                }

                // The header offset grows opposite to y, hence the negation. Example: y = -20 with
                // 8 px left to collapse consumes 8 and returns Offset(0, -8), which leaves -12 for
                // the list.
                val consumedDelta = parentState.dispatchRawDelta(-verticalDelta)
                // Returning zero hands the whole delta to the list.
                if (consumedDelta == 0f) return Offset.Zero
                return Offset(0f, -consumedDelta)
            }
        }
    }
}
