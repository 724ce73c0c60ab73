/*
 * Turns a key function of index and headline into an index-only function by looking up the
 * headline in items at call time.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

private class ItemKeyFunction(
    private val key: (Int, NewsHeadlineDto) -> Any,
    private val items: List<NewsHeadlineDto>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
