/*
 * Sends each AppLogger call straight to android.util.Log at the matching priority (debug, info,
 * warning or error), passing the tag, the message and, for warnings and errors, the throwable
 * through unchanged.
 */
package com.dalvovex.wufang.core.logging

import android.util.Log
import javax.inject.Inject

/**
 * AppLogger that writes to Android's log under the caller's tag.
 */
class AndroidAppLogger @Inject constructor() : AppLogger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
