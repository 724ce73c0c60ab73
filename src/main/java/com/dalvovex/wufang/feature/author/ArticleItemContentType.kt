package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ColumnArticle

class ArticleItemContentType(
    private val items: List<ColumnArticle>,
) : (Int) -> Any? {
    // All articles share a single content type.
    override fun invoke(index: Int): Any? {
        // Reading the item still throws on an out-of-range index.
        items[index]
        return null
    }
}
