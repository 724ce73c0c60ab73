package com.dalvovex.wufang.feature.market.rating

/**
 * One category of the rating list: its label and the category value the list request sends
 * (blank for all). The key names the category's own paged list.
 */
data class RatingCategoryFilter(
    val name: String,
    val value: String,
) {
    val key: String
        get() = value.ifBlank { "all" }

    companion object {
        /** Every category; always first in the filter row. */
        val all = RatingCategoryFilter(name = "all", value = "")
    }
}
