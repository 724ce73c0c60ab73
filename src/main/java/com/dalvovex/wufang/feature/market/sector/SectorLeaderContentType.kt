package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.data.remote.dto.PlateLeaderDto

internal class SectorLeaderContentType(
    private val items: List<PlateLeaderDto>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Indexing keeps the bounds check; no content type is given.
        items[index]
        // Every row returns null, so all leader rows share one content type.
        return null
    }
}
