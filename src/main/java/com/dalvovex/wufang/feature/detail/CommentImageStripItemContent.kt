/*
 * Renders one selected comment image as a thumbnail in a lazy list row, and passes that image's
 * uri to onRemove when it is removed.
 */
package com.dalvovex.wufang.feature.detail

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal class CommentImageStripItemContent(
    private val items: List<Any?>,
    private val onRemove: (Uri) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // Items must be CommentSelectedImage. A null uploadUrl makes the thumbnail count as local.
        val image = items[p2] as CommentSelectedImage
        CommentImageThumb(
            uri = image.uri,
            isLocal = image.uploadUrl == null,
            onRemove = { onRemove(image.uri) },
        )
    }
}
