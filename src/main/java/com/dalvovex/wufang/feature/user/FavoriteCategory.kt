/*
 * Defines the content-type keys and the ordered list of favorites tabs built from them; each tab
 * pairs a key with its Chinese label and a zero third argument.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.UserTab

const val CONTENT_TYPE_NEWS = "news"

const val CONTENT_TYPE_FLASH = "flash"

const val CONTENT_TYPE_REPORT = "report"

const val CONTENT_TYPE_TOPIC = "topic"

const val CONTENT_TYPE_TWEET = "tweet"

val favoriteCategories = listOf(
    UserTab(CONTENT_TYPE_NEWS, "资讯", 0),
    UserTab(CONTENT_TYPE_FLASH, "快讯", 0),
    UserTab(CONTENT_TYPE_REPORT, "报告", 0),
    UserTab(CONTENT_TYPE_TOPIC, "专题", 0),
    UserTab(CONTENT_TYPE_TWEET, "推文", 0),
)
