/*
 * Holds one key figure as label, value text and an optional suffix, all strings compared by value.
 */
package com.dalvovex.wufang.feature.market

data class ExchangeBasicKpi(
    val label: String,
    val value: String,
    val suffix: String = ""
)
