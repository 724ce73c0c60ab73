/*
 * Section marker holding a key, a titleRes integer and an item index, which defaults to 0.
 */
package com.dalvovex.wufang.feature.market

internal data class WalletVisibleSection(
    val key: String,
    val titleRes: Int,
    val itemIndex: Int = 0
)
