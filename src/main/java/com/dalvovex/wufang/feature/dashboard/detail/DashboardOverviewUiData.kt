package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.DashboardDetailCardDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailZoneDto
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto

/**
 * Only title, subtitle, tags and cards are required; zones and tabs default empty, symbol and logo
 * null.
 */
data class DashboardOverviewUiData(
    val title: String,
    val subtitle: String,
    val tags: List<String>,
    val cards: List<DashboardDetailCardDto>,
    val zones: List<DashboardDetailZoneDto> = emptyList(),
    val symbol: String? = null,
    val tabs: List<OptionsOIRatioTabDto> = emptyList(),
    val logo: String? = null,
    // Card layout type read by DashboardDetailTemplate (8 and 9 are the compact layouts). No
    // overview response carries it, so it stays null unless a caller sets it.
    val type: Int? = null,
)
