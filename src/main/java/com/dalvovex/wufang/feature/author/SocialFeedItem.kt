/*
 * Renders the post at a given index as a SocialPostCard; the list item scope is accepted but not
 * used.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dalvovex.wufang.domain.model.SocialPost

class SocialFeedItem(
    private val items: List<SocialPost>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val post = items[index]
        SocialPostCard(post)
    }
}
