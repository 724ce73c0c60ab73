/*
 * Selector that returns a trading-pair menu item's name. It performs exactly the same lookup as
 * ExchangeTradingPairsItemName2.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeMenuItemDto

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
private object ExchangeTradingPairsItemName : Function1<ExchangeMenuItemDto, Any?> {
    public override operator fun invoke(it: ExchangeMenuItemDto): Any? = it.name
}
