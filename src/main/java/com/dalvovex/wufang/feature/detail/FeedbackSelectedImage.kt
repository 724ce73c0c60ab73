/*
 * Pairs a selected image's Uri with an optional upload URL, which defaults to null.
 */
package com.dalvovex.wufang.feature.detail

import android.net.Uri

private data class FeedbackSelectedImage(
    val uri: Uri,
    val uploadUrl: String? = null,
)
