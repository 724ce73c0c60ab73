/*
 * Lists selectable history spans, each with a display label, a lowercase request parameter and a
 * subtitle.
 */
package com.dalvovex.wufang.feature.market.rating

enum class RatingHistoryRange(
    val label: String,
    val param: String,
    val subtitle: String,
) {
    ThreeMonths("3M", "3m", "近3个月"),
    TwelveMonths("12M", "12m", "近12个月"),
    TwoYears("2Y", "2y", "近2年"),
    FiveYears("5Y", "5y", "近5年"),
    All("ALL", "all", "全部"),
}
