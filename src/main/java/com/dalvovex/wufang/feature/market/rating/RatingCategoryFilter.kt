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

/** The rating list's category chips; tapping one selects it by index. */
@androidx.compose.runtime.Composable
internal fun CategoryMenu(
    categories: List<RatingCategoryFilter>,
    selectedIndex: Int,
    onCategorySelected: (Int) -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
) {
    com.dalvovex.wufang.feature.home.information.MarketCateGoryTabs(
        tabs = categories.map { it.name },
        selectedIndex = selectedIndex,
        onTabsClick = onCategorySelected,
        modifier = modifier,
    )
}
