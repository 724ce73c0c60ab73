/*
 * Holds push-notification settings read from JSON through Moshi, with nullable nested sections for
 * content, account and do-not-disturb preferences.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a key missing from the JSON takes the constructor default, so
 * pushAllSw becomes 1 and pushSubscriptionCount 0, while an explicit JSON null gives null.
 */
@JsonClass(generateAdapter = true)
data class PushSettingsDto(
    @Json(name = "push_allsw") val pushAllSw: Int? = 1,
    @Json(name = "content_push") val contentPush: ContentPushDto? = null,
    @Json(name = "account_push") val accountPush: AccountPushDto? = null,
    @Json(name = "disturb") val disturb: DisturbDto? = null,
    @Json(name = "onesignal_id") val onesignalId: String? = null,
    @Json(name = "subscription_id") val subscriptionId: String? = null,
    @Json(name = "push_subscription_count") val pushSubscriptionCount: Int? = 0,
)
