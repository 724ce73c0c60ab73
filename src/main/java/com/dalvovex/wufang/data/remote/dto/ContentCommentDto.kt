package com.dalvovex.wufang.data.remote.dto

/**
 * The comment list endpoints return ContentCommentItemDto; this is the name the comment sections use for it.
 */
typealias ContentCommentDto = ContentCommentItemDto
