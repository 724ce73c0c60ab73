/*
 * Adapts a key function that takes an index and an article into a per-index lookup over the given
 * list.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ColumnArticle

class ItemsIndexedKey(
    private val key: (index: Int, item: ColumnArticle) -> Any,
    private val items: List<ColumnArticle>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
