/*
 * Common type for discover feed entries, each of which exposes a string id.
 */
package com.dalvovex.wufang.feature.chance

interface DiscoverFeedItem {
    val id: String
}
