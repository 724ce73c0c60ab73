package com.dalvovex.wufang.feature.market.sector

/**
 * apiKey is separate from the constant name, so renaming an entry keeps its key.
 */
internal enum class SectorDetailTab(val apiKey: String) {
    Performance("performance"),
    Thesis("thesis"),
    Constituents("constituents"),
    Leaders("leaders"),
    Kol("kol"),
    Timeline("timeline"),
    News("news"),
    Comment("comment"),
}

/** The tabs the dashboard lists, by api key (case ignored), in the enum's order; unknown keys are dropped. */
internal fun toSectorDetailTabs(tabKeys: List<String>): Set<SectorDetailTab> =
    SectorDetailTab.entries.filterTo(linkedSetOf()) { tab -> tabKeys.any { it.trim().equals(tab.apiKey, ignoreCase = true) } }
