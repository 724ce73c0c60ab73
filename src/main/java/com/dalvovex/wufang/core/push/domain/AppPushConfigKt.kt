/*
 * Builds an "n / 4 开启" label from how many push toggles are on.
 */
@file:JvmName("AppPushConfigKt")

package com.dalvovex.wufang.core.push.domain

fun AppPushConfig.getNotificationLabel(): String {
    // When the master switch is off, the label shows zero whatever the toggles say.
    if (!isAllPushEnabled) return "0 / 4 开启"
    // With the default settings, three of the four toggles are on, so the label reads 3 / 4.
    val enabledCount = listOf(
        contentPush.flashEnabled,
        contentPush.articleEnabled,
        contentPush.activityEnabled,
        accountPush.accountEnabled
    ).count { it }
    return "$enabledCount / 4 开启"
}
