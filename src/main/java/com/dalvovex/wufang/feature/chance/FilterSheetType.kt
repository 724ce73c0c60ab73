package com.dalvovex.wufang.feature.chance

/** 筛选弹窗类型 */
enum class FilterSheetType {
    /**
     * Reordering these constants changes their ordinal values and compareTo ordering.
     */
    STATUS,     // 状态
    CATEGORY,   // 分类
    FREQUENCY   // 频次
}
