/*
 * Adapts a key function that takes an index and article into an index-only lazy list key.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ColumnArticle

class ArticleItemKey(
    private val key: (Int, ColumnArticle) -> Any,
    private val items: List<ColumnArticle>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
