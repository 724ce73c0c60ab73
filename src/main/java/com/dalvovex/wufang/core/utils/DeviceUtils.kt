/*
 * Returns a random UUID string kept in private shared preferences, generating and saving one on
 * the first call so later calls on the same install reuse it.
 */
package com.dalvovex.wufang.core.utils

import android.content.Context
import java.util.UUID

/**
 * 设备工具类
 */
object DeviceUtils {

    private const val PREFS_NAME = "dalvovex_device_prefs"
    private const val KEY_DEVICE_ID = "device_uuid"

    /**
     * 获取设备唯一ID，首次调用时生成并持久化
     */
    fun getOrCreateDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val existing = prefs.getString(KEY_DEVICE_ID, null)
        // A stored empty string counts as missing and gets replaced by a new ID.
        if (!existing.isNullOrEmpty()) return existing

        val newId = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DEVICE_ID, newId).apply()
        return newId
    }
}
