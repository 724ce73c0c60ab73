/*
 * Carries the url and question text for one home AI chat request.
 */
package com.dalvovex.wufang.feature.home

data class HomeAiChatRequest(
    val url: String,
    val question: String,
)
