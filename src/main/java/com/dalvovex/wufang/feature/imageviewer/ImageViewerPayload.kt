/*
 * Holds the image URLs to show and the index to open first, zero unless given.
 */
package com.dalvovex.wufang.feature.imageviewer

data class ImageViewerPayload(
    val imageUrls: List<String>,
    val initialIndex: Int = 0,
)
