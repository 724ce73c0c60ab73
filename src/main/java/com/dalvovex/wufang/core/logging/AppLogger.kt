/*
 * Four-level logging contract; only warning and error calls take an optional throwable.
 */
package com.dalvovex.wufang.core.logging

interface AppLogger {
    fun d(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String, throwable: Throwable? = null)

    fun e(tag: String, message: String, throwable: Throwable? = null)
}
