/*
 * Adapts a key function that takes an index and a reply into an index-only key lookup for lazy
 * list items.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

class ReplyKeySelector(
    private val key: (Int, ContentCommentItemDto) -> Any,
    private val items: List<ContentCommentItemDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
