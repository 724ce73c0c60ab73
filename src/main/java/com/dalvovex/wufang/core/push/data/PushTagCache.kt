/*
 * Caches the app's push settings as one JSON string in a Preferences DataStore, translating
 * between the domain AppPushConfig and PushSettingsDto. getConfig reads the stored string once,
 * parses it with Moshi and maps it to the domain model. saveConfig does the reverse: it maps,
 * serializes and writes under the same key. When nothing usable is stored, or parsing fails,
 * callers get a default-constructed AppPushConfig instead of an error.
 */
package com.dalvovex.wufang.core.push.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.dalvovex.wufang.core.push.domain.AccountPushSettings
import com.dalvovex.wufang.core.push.domain.AppPushConfig
import com.dalvovex.wufang.core.push.domain.ContentPushSettings
import com.dalvovex.wufang.core.push.domain.DisturbSettings

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The one DataStore file that holds the cached push config. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "push_tag_cache")

/**
 * 推送配置的本地缓存
 * 使用 DataStore 持久化存储
 */
@Singleton
class PushTagCache @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val moshi = Moshi.Builder().build()
    private val dtoAdapter: JsonAdapter<PushSettingsDto> = moshi.adapter<PushSettingsDto>(PushSettingsDto::class.java)

    // The whole config lives under this one key, so getConfig and saveConfig must share it or
    // saved settings will not be read back.
    private val configKey = stringPreferencesKey("app_push_config")

    /**
     * 获取缓存的配置
     */
    suspend fun getConfig(): AppPushConfig {
        // first() takes only the current snapshot and then stops collecting, so this returns one
        // value rather than watching for later changes.
        val json = context.dataStore.data
            .map { preferences -> preferences[configKey] }
            .first()

        // Null means nothing has been saved yet, and a blank string is treated the same way, so
        // defaults are returned without parsing.
        return if (json.isNullOrBlank()) {
            AppPushConfig()
        } else {
            try {
                val dto = dtoAdapter.fromJson(json)
                // fromJson can yield null, for example when the stored text is the JSON literal
                // null.
                if (dto != null) mapDtoToDomain(dto) else AppPushConfig()
            } catch (e: Exception) {
                // Exceptions from malformed JSON or from mapping are swallowed here, so a corrupt
                // cache falls back to defaults.
                AppPushConfig()
            }
        }
    }

    /**
     * 保存配置到缓存
     */
    suspend fun saveConfig(config: AppPushConfig) {
        val dto = mapDomainToDto(config)
        val json = dtoAdapter.toJson(dto)
        // edit updates this key in a single transactional write and leaves other keys in the file
        // untouched.
        context.dataStore.edit { preferences ->
            preferences[configKey] = json
        }
    }

    /**
     * DTO 转 Domain 模型
     */
    private fun mapDtoToDomain(dto: PushSettingsDto): AppPushConfig {
        // Only 1 counts as enabled, and any other number counts as disabled. A missing switch
        // defaults to enabled, except weekdaysOnly, which defaults to false. For example,
        // pushAllSw = 2 gives false, and an absent pushAllSw gives true.
        return AppPushConfig(
            isAllPushEnabled = dto.pushAllSw?.let { it == 1 } ?: true,
            contentPush = ContentPushSettings(
                flashEnabled = dto.contentPush?.flashSw?.let { it == 1 } ?: true,
                articleEnabled = dto.contentPush?.articleSw?.let { it == 1 } ?: true,
                activityEnabled = dto.contentPush?.activitySw?.let { it == 1 } ?: true
            ),
            accountPush = AccountPushSettings(
                accountEnabled = dto.accountPush?.accountSw?.let { it == 1 } ?: true
            ),
            disturbSettings = DisturbSettings(
                startHour = dto.disturb?.start ?: "23:00",
                endHour = dto.disturb?.end ?: "08:00",
                weekdaysOnly = dto.disturb?.weekdaysOnly?.let { it == 1 } ?: false
            ),
            pushSubscriptionCount = dto.pushSubscriptionCount ?: 0
        )
    }

    /**
     * Domain 模型转 DTO
     */
    private fun mapDomainToDto(config: AppPushConfig): PushSettingsDto {
        // Writes 1 for true and 2 for false, so mapDtoToDomain restores the same booleans. For
        // example, weekdaysOnly false is written as 2 and read back as false.
        return PushSettingsDto(
            pushAllSw = if (config.isAllPushEnabled) 1 else 2,
            contentPush = ContentPushDto(
                flashSw = if (config.contentPush.flashEnabled) 1 else 2,
                articleSw = if (config.contentPush.articleEnabled) 1 else 2,
                activitySw = if (config.contentPush.activityEnabled) 1 else 2
            ),
            accountPush = AccountPushDto(
                accountSw = if (config.accountPush.accountEnabled) 1 else 2
            ),
            disturb = DisturbDto(
                start = config.disturbSettings.startHour,
                end = config.disturbSettings.endHour,
                weekdaysOnly = if (config.disturbSettings.weekdaysOnly) 1 else 2
            ),
            pushSubscriptionCount = config.pushSubscriptionCount
        )
    }
}
