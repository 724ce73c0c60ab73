/*
 * Builds each lazy-list item key by passing the index and items[index] to the supplied key
 * function.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.data.remote.dto.PlateKolViewDto

internal class SectorSentimentKeyFunction(
    private val key: ((Int, PlateKolViewDto) -> Any),
    private val items: List<PlateKolViewDto>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
