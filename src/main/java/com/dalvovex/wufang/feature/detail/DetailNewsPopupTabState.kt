/*
 * Paging state for one popup tab, held in Compose snapshot state so that any write recomposes the
 * composables reading it.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

internal class DetailNewsPopupTabState {
    var items by mutableStateOf<List<NewsHeadlineDto>>(emptyList())
    /**
     * Page numbering starts at 1.
     */
    var nextPage by mutableIntStateOf(1)
    var totalCount by mutableStateOf<Int?>(null)
    var isLoading by mutableStateOf(false)
    var error by mutableStateOf<Throwable?>(null)
    var endReached by mutableStateOf(false)
    /**
     * Starts false, separate from whether items are empty.
     */
    var initialized by mutableStateOf(false)
}
