/*
 * Names one detail section by title, key and item index.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal data class ChainDetailSection(
    val title: String,
    val key: String,
    val itemIndex: Int,
)
