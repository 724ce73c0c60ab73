/*
 * Describes one report list query whose key is built from its subscription and two optional
 * filters.
 */
package com.dalvovex.wufang.feature.home.information.report

data class ReportListRequest(
    val subscription: String,
    val category: String?,
    val frequency: String?,
) {
    /**
     * A null filter appears as "all", e.g. ("s", null, "weekly") gives "s|all|weekly"; a literal
     * "all" filter yields the same key.
     */
    val key: String = listOf(subscription, category ?: "all", frequency ?: "all").joinToString("|")

    companion object {
        fun from(subscription: String, category: String, frequency: String): ReportListRequest {
            return ReportListRequest(
                subscription = subscription,
                category = category.asNullableReportFilter(),
                frequency = frequency.asNullableReportFilter(),
            )
        }
    }
}
