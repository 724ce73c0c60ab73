/*
 * Holder entry: address, amount as text, a Float percentage and a tag.
 */
package com.dalvovex.wufang.feature.chance.contractscan

data class HolderItem(
    val address: String,
    val amount: String,
    val percentage: Float,
    val tag: String,
)
