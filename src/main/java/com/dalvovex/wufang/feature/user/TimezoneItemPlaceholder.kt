package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.TimezoneItemDto

internal class TimezoneItemPlaceholder(
    private val items: List<TimezoneItemDto>,
) : (Int) -> Any? {
    // No content type; the item is only looked up.
    override fun invoke(index: Int): Any? {
        // An index outside items still throws here.
        items[index]
        return null
    }
}
