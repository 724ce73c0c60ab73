/*
 * Draws one search-result row of a lazy list, looked up by index, and turns a click on it into a
 * callback carrying that item.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto

/** 搜索结果列表中单个项的内容，点击时回调所选项。 */
internal class SearchResultItemContent(
    private val items: List<Any?>,
    private val onSelect: (SearchResultItemDto) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(idx: Int) {
        val dto = items[idx] as SearchResultItemDto
        // The key is onSelect and dto, so one click lambda is reused across recompositions until
        // either changes.
        val onClick: () -> Unit = remember(onSelect, dto) { { onSelect(dto) } }
        SubscribeTargetSearchItem(dto, onClick)
    }
}
