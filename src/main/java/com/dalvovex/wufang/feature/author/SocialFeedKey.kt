/*
 * Turns a key function of index and post into a lookup by index alone, fetching the post from
 * items.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.SocialPost

class SocialFeedKey(
    private val key: (Int, SocialPost) -> Any,
    private val items: List<SocialPost>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
