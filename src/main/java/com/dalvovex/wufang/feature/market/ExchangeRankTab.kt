/*
 * Pairs a rank type with its item count, which defaults to zero.
 */
package com.dalvovex.wufang.feature.market

data class ExchangeRankTab(
    val type: ExchangeRankType,
    val count: Int = 0,
)
