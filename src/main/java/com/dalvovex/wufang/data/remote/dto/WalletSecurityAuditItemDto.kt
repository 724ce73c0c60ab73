/*
 * Data for one row of the audit list; each field defaults to an empty string when it is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletSecurityAuditItemDto(
    val key: String = "",
    val title: String = "",
    val subtitle: String = "",
    val description: String = "",
    val status: String = "",
    val logo: String = "",
)
