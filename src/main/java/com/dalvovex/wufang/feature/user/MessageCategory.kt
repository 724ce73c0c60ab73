/*
 * Maps a message's type string or type key onto one of three fixed categories, each with its own
 * Child enum of subtype codes and labels, and wraps anything unrecognised in Unknown.
 */
package com.dalvovex.wufang.feature.user

sealed class MessageCategory(val typeStr: String, val typeKey: String, val label: String) {
    object InfoDynamic : MessageCategory("1", "info_dynamic", "资讯动态") {
        enum class Child(val code: String, val label: String) {
            NEWS("1", "资讯"),
            FLASH("2", "快讯")
        }
    }
    object SubscriptionPush : MessageCategory("2", "subscription_push", "订阅推送") {
        enum class Child(val code: String, val label: String) {
            PRICE_CHANGE("1", "价格异动"),
            WHALE_TRACKING("2", "巨鲸钱包跟踪"),
            AUTHOR_DYNAMIC("3", "作者动态"),
            TOPIC_PUSH("4", "主题推送"),
            FUNDING_DYNAMICS("5", "融资动态")
        }
    }
    object SystemNotice : MessageCategory("3", "system_notice", "系统通知") {
        enum class Child(val code: String, val label: String) {
            SYSTEM_MESSAGE("1", "系统消息"),
            VERSION_UPDATE("2", "版本更新"),
            LOGIN_REMINDER("3", "登录提醒")
        }
    }
    /**
     * Keeps the trimmed raw type and key, so from(null, null) gives Unknown("", "") with the fixed
     * label.
     */
    data class Unknown(val rawType: String, val rawKey: String) :
        MessageCategory(rawType, rawKey, "其他")

    companion object {
        fun from(type: String?, typeKey: String? = null): MessageCategory {
            val t = (type ?: "").trim()
            val k = (typeKey ?: "").trim()
            return when {
                // Branches run in order and each accepts either type or key, so type "3" with key
                // "info_dynamic" resolves to InfoDynamic, while " 2.0 " trims to "2.0" and
                // resolves to SubscriptionPush.
                t == "1" || t == "1.0" || k == "info_dynamic" -> InfoDynamic
                t == "2" || t == "2.0" || k == "subscription_push" -> SubscriptionPush
                t == "3" || t == "3.0" || k == "system_notice" -> SystemNotice
                else -> Unknown(t, k)
            }
        }
    }
}
