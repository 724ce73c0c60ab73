/*
 * Exposes WeChat app credentials through getters that return fixed strings.
 */
package com.dalvovex.wufang.feature.detail

/**
 * 微信开放平台安全信息。
 */
internal object WeChatShareConfig {
    val appId: String
        get() = "YOUR_WECHAT_APP_ID"
    val appSecret: String
        get() = "YOUR_WECHAT_APP_SECRET"
}
