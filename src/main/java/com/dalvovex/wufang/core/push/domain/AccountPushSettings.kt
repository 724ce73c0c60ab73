/*
 * Holds the single account-notification switch, which is on by default.
 */
package com.dalvovex.wufang.core.push.domain

data class AccountPushSettings(
    val accountEnabled: Boolean = true  // 账号通知
)
