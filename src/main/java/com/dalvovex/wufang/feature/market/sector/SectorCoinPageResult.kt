/*
 * Holds one page of plate constituents and, optionally, their total count.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.data.remote.dto.PlateConstituentDto

data class SectorCoinPageResult(
    val items: List<PlateConstituentDto>,
    val totalCount: Int? = null,
)
