/*
 * Pairs a search keyword with a result type as one value.
 */
package com.dalvovex.wufang.feature.search

data class SearchRequest(
    val keyword: String,
    val type: String,
)
