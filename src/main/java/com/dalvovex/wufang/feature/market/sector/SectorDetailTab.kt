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
