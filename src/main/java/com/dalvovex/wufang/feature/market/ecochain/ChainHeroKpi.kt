/*
 * Holds one headline figure, which defaults to no detail, Muted tone and no brand styling.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal data class ChainHeroKpi(
    val label: String,
    val value: String,
    val detail: String = "",
    val tone: ChainHeroTone = ChainHeroTone.Muted,
    val brandValue: Boolean = false,
)
