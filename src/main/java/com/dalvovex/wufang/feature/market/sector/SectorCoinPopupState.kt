/*
 * Keeps the paging state of a popup list of plate constituents in Compose snapshot state, so
 * composables that read these fields recompose whenever a load changes them.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalvovex.wufang.data.remote.dto.PlateConstituentDto

private class SectorCoinPopupState {
    var items by mutableStateOf(emptyList<PlateConstituentDto>())
    /**
     * Page numbering starts at 1.
     */
    var nextPage by mutableIntStateOf(1)
    var totalCount by mutableStateOf<Int?>(null)
    var isLoading by mutableStateOf(false)
    var error by mutableStateOf<Throwable?>(null)
    var endReached by mutableStateOf(false)
    var initialized by mutableStateOf(false)
}
