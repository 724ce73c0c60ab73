package com.dalvovex.wufang.domain.model

/** 作者标签 */
data class AuthorTag(val name: String, val color: String)
