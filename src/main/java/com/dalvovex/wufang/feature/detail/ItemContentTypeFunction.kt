/*
 * Content-type function for a lazy list: it reads the item at the index, so an out-of-range index
 * throws, and it returns null for every item.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

private class ItemContentTypeFunction(
    private val items: List<NewsHeadlineDto>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
