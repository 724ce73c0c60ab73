@file:JvmName("MessageStyleResolverKt")

package com.dalvovex.wufang.feature.user

/** 登录提醒弹窗的路由动作关键字。 */
const val ROUTE_ACTION_LOGIN_REMINDER_DIALOG = "action_login_reminder_dialog"
