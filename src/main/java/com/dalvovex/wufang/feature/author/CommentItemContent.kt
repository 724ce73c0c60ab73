/*
 * Renders one comment row in a lazy list by taking the comment at the given index and passing it
 * to CommentItem.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dalvovex.wufang.domain.model.TweetComment

/** 评论项渲染 */
internal class CommentItemContent(
    private val items: List<TweetComment>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val comment = items[index]
        CommentItem(comment = comment)
    }

}
