/*
 * Maps a post index to a content type, reading the post at that index first.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.SocialPost

class SocialFeedContentType(
    private val items: List<SocialPost>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // Every valid index yields null, so all posts share one content type.
        return null
    }
}
