package com.dalvovex.wufang.data.remote.dto

/**
 * v2/whales/detail returns WhaleProfileDetailDto; this is the name the whale detail page reads it under.
 */
typealias WhaleDetailDto = WhaleProfileDetailDto
