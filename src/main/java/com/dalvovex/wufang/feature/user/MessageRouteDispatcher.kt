/*
 * Turns a message's parent type, child type, target ID and link into a route string, with one
 * priority order for taps in the message list and another for taps on a notification. Both methods
 * classify the parent through MessageCategory.from and normalize the child code the same way. The
 * list path lets the two system-notice children and then a valid link win before subscription
 * mapping. The notification path sends every system notice to messages and maps subscriptions
 * before it considers the link. Anything unmatched falls back to messages.
 */
package com.dalvovex.wufang.feature.user

import android.webkit.URLUtil
import com.dalvovex.wufang.core.navigation.AppRoutes

/**
 * 消息路由分发器。
 *
 * 根据 message.type / message.childType 分发跳转路由，
 * 提供消息列表点击和通知跳转两套分发逻辑。
 */
object MessageRouteDispatcher {

    /**
     * 消息列表点击路由分发。
     *
     * @param type 消息父类型编码
     * @param childType 消息子类型编码
     * @param typeKey 消息父类型 key
     * @param targetId 消息关联业务 ID
     * @param linkUrl detail 跳转地址
     * @return 目标路由
     */
    fun dispatchFromList(
        type: String?,
        childType: String?,
        typeKey: String? = null,
        targetId: String? = null,
        linkUrl: String? = null
    ): String {
        val category = MessageCategory.from(type, typeKey)
        // Trims whitespace and strips a trailing ".0", so a code serialized as a number, such as "
        // 2.0 ", compares equal to "2"; a null child becomes an empty string.
        val normalizedChildType = childType?.trim()?.removeSuffix(".0").orEmpty()
        if (category is MessageCategory.SystemNotice &&
            normalizedChildType == MessageCategory.SystemNotice.Child.VERSION_UPDATE.code
        ) {
            return "settings"
        }
        if (category is MessageCategory.SystemNotice &&
            normalizedChildType == MessageCategory.SystemNotice.Child.LOGIN_REMINDER.code
        ) {
            // Returns an action key rather than a screen route, and the caller has to tell the two
            // apart.
            return ROUTE_ACTION_LOGIN_REMINDER_DIALOG
        }
        // Here a valid link beats subscription mapping, so a price-change message that has both a
        // link and a targetId opens the detail page, not the coin page.
        if (!linkUrl.isNullOrBlank() && URLUtil.isValidUrl(linkUrl)) {
            return AppRoutes.detail(linkUrl)
        }
        if (category is MessageCategory.SubscriptionPush) {
            if (normalizedChildType == MessageCategory.SubscriptionPush.Child.PRICE_CHANGE.code &&
                !targetId.isNullOrBlank()
            ) {
                return AppRoutes.coinDetail(targetId)
            }
            if (normalizedChildType == MessageCategory.SubscriptionPush.Child.WHALE_TRACKING.code) {
                if (!targetId.isNullOrBlank()) {
                    return AppRoutes.whaleDetail(targetId)
                }
                // Whale tracking without a target ID falls back to the address monitor screen
                // instead of a detail page.
                return "address_monitor"
            }
        }
        return "messages"
    }

    /**
     * 通知跳转路由分发。
     *
     * 优先级规则：
     * 1. 系统通知 → 回到消息主页
     * 2. 订阅推送按 childType 映射到币种详情或巨鲸详情
     * 3. 有效 linkUrl → 对应 detail 路由
     * 4. 无法识别 → 回到消息主页
     *
     * @see AppRoutes
     */
    fun dispatchFromNotification(
        type: String?,
        childType: String?,
        typeKey: String? = null,
        targetId: String? = null,
        linkUrl: String? = null
    ): String {
        val category = MessageCategory.from(type, typeKey)
        val normalizedChildType = childType?.trim()?.removeSuffix(".0").orEmpty()

        // Unlike the list path, version-update and login-reminder notices also land on messages
        // here.
        if (category is MessageCategory.SystemNotice) {
            return "messages"
        }

        if (category is MessageCategory.SubscriptionPush) {
            if (normalizedChildType == MessageCategory.SubscriptionPush.Child.PRICE_CHANGE.code &&
                !targetId.isNullOrBlank()
            ) {
                return AppRoutes.coinDetail(targetId)
            }
            if (normalizedChildType == MessageCategory.SubscriptionPush.Child.WHALE_TRACKING.code) {
                if (!targetId.isNullOrBlank()) {
                    return AppRoutes.whaleDetail(targetId)
                }
                return "address_monitor"
            }
        }

        if (!linkUrl.isNullOrBlank() && URLUtil.isValidUrl(linkUrl)) {
            return AppRoutes.detail(linkUrl)
        }

        return "messages"
    }
}
