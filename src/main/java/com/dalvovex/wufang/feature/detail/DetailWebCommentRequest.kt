/*
 * Plain value holder grouping four strings: content id and type, plus parent id and parent name.
 */
package com.dalvovex.wufang.feature.detail

data class DetailWebCommentRequest(
    val contentId: String = "",
    val contentType: String = "",
    val parentId: String = "",
    val parentName: String = ""
)
