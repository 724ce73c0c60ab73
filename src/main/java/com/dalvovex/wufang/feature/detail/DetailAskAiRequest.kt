/*
 * Holds a url and a question together in one value, with equality and copy.
 */
package com.dalvovex.wufang.feature.detail

data class DetailAskAiRequest(
    val url: String = "",
    val question: String = "",
)
