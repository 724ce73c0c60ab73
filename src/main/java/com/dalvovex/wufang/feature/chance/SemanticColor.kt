package com.dalvovex.wufang.feature.chance

/**
 * Semantic color enum for tool card items.
 */
enum class SemanticColor {
    /**
     * Every hue has a Faded variant; TextGrayLight has none.
     */
    Green,
    GreenFaded,
    Red,
    RedFaded,
    Orange,
    OrangeFaded,
    Yellow,
    YellowFaded,
    Blue,
    BlueFaded,
    Purple,
    PurpleFaded,
    TextGrayLight,
}
