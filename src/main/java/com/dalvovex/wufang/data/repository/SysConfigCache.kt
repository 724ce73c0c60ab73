/*
 * Stores the four text fields of the system config in their own preferences file and rebuilds the
 * DTO from them on request.
 */
package com.dalvovex.wufang.data.repository

import android.content.Context
import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 系统配置本地缓存。
 */
@Singleton
class SysConfigCache @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs = context.getSharedPreferences("dalvovex_sys_config", Context.MODE_PRIVATE)

    fun get(): SysConfigDto? {
        // about_us acts as the presence marker. If it was never stored, get returns null. Other
        // missing fields fall back to empty strings.
        val about = prefs.getString(KEY_ABOUT_US, null) ?: return null
        return SysConfigDto(
            about_us = about,
            terms_of_use = prefs.getString(KEY_TERMS, "") ?: "",
            privacy_policy = prefs.getString(KEY_PRIVACY, "") ?: "",
            contact_us = prefs.getString(KEY_CONTACT, "") ?: ""
        )
    }

    fun save(config: SysConfigDto) {
        // All four keys go through one editor and one apply, so each save replaces every field
        // together.
        prefs.edit()
            .putString(KEY_ABOUT_US, config.about_us)
            .putString(KEY_TERMS, config.terms_of_use)
            .putString(KEY_PRIVACY, config.privacy_policy)
            .putString(KEY_CONTACT, config.contact_us)
            .apply()
    }

    companion object {
        private const val KEY_ABOUT_US = "about_us"
        private const val KEY_TERMS = "terms_of_use"
        private const val KEY_PRIVACY = "privacy_policy"
        private const val KEY_CONTACT = "contact_us"
    }
}
