package com.dalvovex.wufang.feature.chance.tgeunlock

/**
 * TGE 排序类型
 */
enum class TgeSortType {
    /** 按日期排序 */
    DATE,

    /** 按市值排序 */
    MCAP,

    /** 按解锁占比排序 */
    PCT,
}
