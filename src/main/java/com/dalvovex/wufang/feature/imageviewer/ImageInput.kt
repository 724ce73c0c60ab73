/*
 * Pairs an image's byte stream with its MIME type, which may be null.
 */
package com.dalvovex.wufang.feature.imageviewer

import java.io.InputStream

internal data class ImageInput(
    val inputStream: InputStream,
    val mimeType: String?,
)
