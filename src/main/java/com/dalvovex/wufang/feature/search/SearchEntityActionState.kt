/*
 * Holds per-entity action flags, all false by default.
 */
package com.dalvovex.wufang.feature.search

data class SearchEntityActionState(
    val isOptional: Boolean = false,
    val isSubscribed: Boolean = false,
    val isWatchlistMutating: Boolean = false,
)
