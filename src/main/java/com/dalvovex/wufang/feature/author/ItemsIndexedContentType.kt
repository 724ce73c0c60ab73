/*
 * Gives every article index a null content type, so all rows share one type.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ColumnArticle

class ItemsIndexedContentType(
    private val items: List<ColumnArticle>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
