package com.dalvovex.wufang.feature.market

/**
 * 巨鲸账户展示用状态。
 */
enum class WhaleAccountStatus {
    /** 活跃中 */
    Active,

    /** 观察中 */
    Watching,

    /** 平仓中 */
    Liquidating,

    /** 休眠中 */
    Dormant
}
