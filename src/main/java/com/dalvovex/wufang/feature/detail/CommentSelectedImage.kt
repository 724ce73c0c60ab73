/*
 * Holds a picked image's Uri and an optional upload URL that defaults to null.
 */
package com.dalvovex.wufang.feature.detail

import android.net.Uri

internal data class CommentSelectedImage(
    val uri: Uri,
    val uploadUrl: String? = null,
)
