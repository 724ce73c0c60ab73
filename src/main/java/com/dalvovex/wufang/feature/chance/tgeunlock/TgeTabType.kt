package com.dalvovex.wufang.feature.chance.tgeunlock

/**
 * TGE 标签类型
 */
enum class TgeTabType {
    /** 未来解锁 */
    UPCOMING,

    /** 过往解锁 */
    PAST,

    /** 全部 */
    ALL,
}
