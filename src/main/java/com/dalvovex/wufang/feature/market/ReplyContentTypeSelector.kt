package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

class ReplyContentTypeSelector(
    private val items: List<ContentCommentItemDto>,
) : (Int) -> Any? {
    // All replies share the default content type.
    override fun invoke(index: Int): Any? {
        // Reads the item so an out-of-range index still throws.
        items[index]
        return null
    }
}
