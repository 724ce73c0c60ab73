/*
 * Holds one list video's lazy item key, media key, url, label and image.
 */
package com.dalvovex.wufang.feature.home.information.flash

data class ListVideoPlayerItem(
    val lazyItemKey: String,
    val mediaKey: String,
    val url: String,
    val label: String,
    val image: String,
)
