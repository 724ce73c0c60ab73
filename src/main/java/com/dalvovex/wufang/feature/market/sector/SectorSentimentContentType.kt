package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.data.remote.dto.PlateKolViewDto

internal class SectorSentimentContentType(
    private val items: List<PlateKolViewDto>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Indexing keeps the bounds check; no content type is given.
        items[index]
        // Every row returns null, so all sentiment rows share one content type.
        return null
    }
}
