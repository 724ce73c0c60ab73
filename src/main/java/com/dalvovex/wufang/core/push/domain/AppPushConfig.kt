/*
 * Groups the master push switch, the per-category toggles, the do-not-disturb window and a
 * subscription count into one immutable value.
 */
package com.dalvovex.wufang.core.push.domain

data class AppPushConfig(
    val isAllPushEnabled: Boolean = true,
    val contentPush: ContentPushSettings = ContentPushSettings(),
    val accountPush: AccountPushSettings = AccountPushSettings(),
    val disturbSettings: DisturbSettings = DisturbSettings(),
    val pushSubscriptionCount: Int = 0
)
