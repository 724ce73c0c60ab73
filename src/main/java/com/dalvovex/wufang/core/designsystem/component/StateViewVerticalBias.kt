package com.dalvovex.wufang.core.designsystem.component

/**
 * [StateView] 狀態圖+文字的垂直落點。
 *
 * - [Center]：置中（預設）。
 * - [TopWithPadding]：靠上並留距。
 * - [GoldenThird]：上 1/3 處。
 */
enum class StateViewVerticalBias {
    /**
     * Default in both StateViewConfig and defaultConfig.
     */
    Center,
    TopWithPadding,
    GoldenThird,
}
