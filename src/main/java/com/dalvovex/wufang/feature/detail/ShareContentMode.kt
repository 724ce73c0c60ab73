package com.dalvovex.wufang.feature.detail

/** 详情分享的两种内容类型。 */
enum class ShareContentMode {
    /** 链接分享。 */
    LINK,

    /** 海报分享。 */
    POSTER,
}
