/*
 * Describes one home bottom tab by code and label, with an optional icon url, a resource fallback
 * icon and optional remote tab config.
 */
package com.dalvovex.wufang.feature.home

import com.dalvovex.wufang.data.remote.dto.HomeNavTabDto

internal data class HomeBottomTab(
    val code: String,
    val label: String,
    val iconUrl: String = "",
    val fallbackIcon: Int,
    val config: HomeNavTabDto? = null,
)
