/*
 * Runs each command later on the main thread by posting it to a Handler bound to the main Looper,
 * so commands run in the order they were posted.
 */
package com.dalvovex.wufang.scoket

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * 将 Runnable 投递到 Android 主线程执行
 */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
