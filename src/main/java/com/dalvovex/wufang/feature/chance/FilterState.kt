/*
 * Holds four string filter choices, each defaulting to "all".
 */
package com.dalvovex.wufang.feature.chance

data class FilterState(
    val platformKey: String = "all",
    val status: String = "all",
    val category: String = "all",
    val frequency: String = "all"
)
