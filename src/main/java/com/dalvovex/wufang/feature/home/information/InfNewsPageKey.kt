package com.dalvovex.wufang.feature.home.information

/**
 * Cursor for the next page: the publish time sent upstream and a running count of items delivered.
 */
internal data class InfNewsPageKey(
    val lastTime: String,
    val loadedCount: Int,
)
