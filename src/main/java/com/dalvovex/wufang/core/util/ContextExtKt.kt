/*
 * Unwraps ContextWrapper layers through baseContext until it reaches an Activity, and returns null
 * once it reaches a context that is not a wrapper.
 */
@file:JvmName("ContextExtKt")

package com.dalvovex.wufang.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
