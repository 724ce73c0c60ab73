/*
 * Risk entry: title, description, RiskType level and icon URL string.
 */
package com.dalvovex.wufang.feature.chance.contractscan

data class RiskItem(
    val title: String,
    val description: String,
    val type: RiskType,
    val iconUrl: String,
)
