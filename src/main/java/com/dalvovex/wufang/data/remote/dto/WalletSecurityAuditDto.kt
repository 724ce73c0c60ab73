/*
 * Describes a security audit read from JSON: an optional wallet reference, a title, a summary,
 * pass and warning counts, audit items and two footer texts.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so the class can be built with no arguments.
 */
@JsonClass(generateAdapter = true)
data class WalletSecurityAuditDto(
    val wallet: WalletSimpleRefDto? = null,
    val title: String = "",
    @Json(name = "summary_text") val summaryText: String = "",
    @Json(name = "pass_count") val passCount: Int = 0,
    @Json(name = "warning_count") val warningCount: Int = 0,
    val items: List<WalletSecurityAuditItemDto> = emptyList(),
    @Json(name = "footer_about") val footerAbout: String = "",
    @Json(name = "footer_note") val footerNote: String = "",
)
