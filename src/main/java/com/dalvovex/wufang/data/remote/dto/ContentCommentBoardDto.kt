package com.dalvovex.wufang.data.remote.dto

/**
 * The comment filter tabs ("boards") come as ContentCommentFilterDto; this is the name the comment sections use for them.
 */
typealias ContentCommentBoardDto = ContentCommentFilterDto
