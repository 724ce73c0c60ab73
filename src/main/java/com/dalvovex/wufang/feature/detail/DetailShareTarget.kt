/*
 * Enumerates the destinations that a detail share action can name as its target.
 */
package com.dalvovex.wufang.feature.detail

enum class DetailShareTarget {
    X,
    REDDIT,
    TELEGRAM,
    DISCORD,
    WHATSAPP,
    WECHAT,
    WECHAT_MOMENTS,
    DOWNLOAD,
    COPY,
    BROWSER,
    MORE
}
