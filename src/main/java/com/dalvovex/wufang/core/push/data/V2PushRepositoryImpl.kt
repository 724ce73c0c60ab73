/*
 * Holds the app's push-notification settings as a StateFlow, pushes them into OneSignal tags
 * through the tag sync manager, and keeps a local cache and a remote API in step. Both
 * getPushConfig and savePushConfig update the flow, cache and tags locally first, then talk to the
 * API only when the delegate reports a logged-in user. Private mappers convert between the API's
 * integer switches and the domain's booleans, filling defaults for missing fields.
 */
package com.dalvovex.wufang.core.push.data

import com.onesignal.OneSignal
import com.dalvovex.wufang.core.push.domain.AccountPushSettings
import com.dalvovex.wufang.core.push.domain.AppPushConfig
import com.dalvovex.wufang.core.push.domain.ContentPushSettings
import com.dalvovex.wufang.core.push.domain.DisturbSettings
import com.dalvovex.wufang.core.push.domain.PushRepository
import com.dalvovex.wufang.core.push.infrastructure.PushActionDelegate
import com.dalvovex.wufang.core.push.infrastructure.PushTagSyncManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

@Singleton
class V2PushRepositoryImpl @Inject constructor(
    private val apiService: PushApiService,
    private val pushTagCache: PushTagCache,
    private val actionDelegate: PushActionDelegate,
    private val tagSyncManager: PushTagSyncManager
) : PushRepository {

    /**
     * Null until getPushConfig or savePushConfig first runs; both set it before any network call,
     * so observers get the cached value without waiting for the API.
     */
    private val _pushConfigFlow = MutableStateFlow<AppPushConfig?>(null)
    override val pushConfigFlow: StateFlow<AppPushConfig?> = _pushConfigFlow.asStateFlow()

    override suspend fun getPushConfig(): Result<AppPushConfig> {
        Timber.tag("DalvoVexPush").d("getPushConfig called. isLoggedIn=${actionDelegate.isLoggedIn()}")
        
        // 1. 优先读取本地配置初始化 (秒开)
        val cachedConfig = pushTagCache.getConfig()
        _pushConfigFlow.value = cachedConfig
        
        // A null user id is passed to the tag sync when logged out, so tags are still applied for
        // anonymous users.
        val userId = if (actionDelegate.isLoggedIn()) actionDelegate.getUserId() else null
        tagSyncManager.applyTagsToOneSignal(cachedConfig, userId)
        
        // 2. 如果未登录，直接返回本地配置
        if (!actionDelegate.isLoggedIn()) {
             // Logged-out callers get the cached config and no API request is made.
             return Result.success(cachedConfig)
        }
        
        // 3. 已登录时，从接口获取最新配置，失败则回退到本地配置
        return try {
            Timber.tag("DalvoVexPush").d("Fetching config from API...")
            val response = apiService.getPushConfig()
            val data = response.data
            
            if (data != null) {
                val domainConfig = mapDtoToDomain(data)
                Timber.tag("DalvoVexPush").d("Fetched config from API successfully.")
                
                _pushConfigFlow.value = domainConfig
                pushTagCache.saveConfig(domainConfig)
                tagSyncManager.applyTagsToOneSignal(domainConfig, userId)
                
                Result.success(domainConfig)
            } else {
                // A response without data keeps the cached config in the flow and still reports
                // success.
                Result.success(cachedConfig)
            }
        } catch (e: Exception) {
             Timber.tag("DalvoVexPush").e(e, "Failed to fetch config from API, fallback to cache")
             // API errors are logged and swallowed: the caller still gets success with the cached
             // config, which was already emitted and tagged above.
             Result.success(cachedConfig)
        }
    }

    override suspend fun savePushConfig(config: AppPushConfig): Result<Unit> {
        // Flow, cache and tags take the new config before the API call, so if the remote save
        // fails they keep it anyway and only the returned Result reports the failure.
        _pushConfigFlow.value = config
        pushTagCache.saveConfig(config)
        val userId = if (actionDelegate.isLoggedIn()) actionDelegate.getUserId() else null
        tagSyncManager.applyTagsToOneSignal(config, userId)

        if (!actionDelegate.isLoggedIn()) {
            Timber.tag("DalvoVexPush").d("User not logged in, saved to local cache only.")
            return Result.success(Unit)
        }
        
        return try {
            val dto = mapDomainToDto(config)
            Timber.tag("DalvoVexPush").d("Sending savePushConfig payload to API: ${dto}")
            val response = apiService.savePushConfig(dto)
            // Both 200 and 1 count as success; any other status becomes a failure carrying the
            // server's msg, or "Unknown error" when msg is null.
            if (response.status == 200 || response.status == 1) {
                Timber.tag("DalvoVexPush").d("Config saved to API successfully.")
                Result.success(Unit)
            } else {
                Result.failure(Exception(response.msg ?: "Unknown error"))
            }
        } catch (e: Exception) {
            Timber.tag("DalvoVexPush").e(e, "Failed to save config to API")
            Result.failure(e)
        }
    }
    
    override suspend fun syncTags() {
        // getPushConfig already applies tags for the cached config and for any fetched one; the
        // config it returns is applied once more here.
        val configResult = getPushConfig()
        val userId = if (actionDelegate.isLoggedIn()) actionDelegate.getUserId() else null
        
        // 同步 Tags
        configResult.onSuccess { config ->
            tagSyncManager.applyTagsToOneSignal(config, userId)
        }
    }

    /**
     * Null yields the given default, 1 yields true, and any other value yields false, e.g. null
     * with default true is true, 2 is false, 0 is false.
     */
    private fun Int?.isTrue(defaultValue: Boolean = true): Boolean {
        if (this == null) return defaultValue
        return this == 1
    }

    /**
     * When the API omits fields, the overall switch, flash, article and account switches default
     * on, activity and weekdays-only default off, the quiet window defaults to 23:00 to 08:00, and
     * the subscription count defaults to 0.
     */
    private fun mapDtoToDomain(dto: PushSettingsDto): AppPushConfig {
        val allPush = dto.pushAllSw.isTrue(true)
        val content = ContentPushSettings(
            flashEnabled = dto.contentPush?.flashSw.isTrue(true),
            articleEnabled = dto.contentPush?.articleSw.isTrue(true),
            activityEnabled = dto.contentPush?.activitySw.isTrue(false)
        )
        val account = AccountPushSettings(
            accountEnabled = dto.accountPush?.accountSw.isTrue(true)
        )
        
        val disturb = DisturbSettings(
            startHour = dto.disturb?.start ?: "23:00",
            endHour = dto.disturb?.end ?: "08:00",
            weekdaysOnly = dto.disturb?.weekdaysOnly.isTrue(false)
        )
        return AppPushConfig(
            isAllPushEnabled = allPush,
            contentPush = content,
            accountPush = account,
            disturbSettings = disturb,
            pushSubscriptionCount = dto.pushSubscriptionCount ?: 0
        )
    }

    private fun mapDomainToDto(config: AppPushConfig): PushSettingsDto {
        // 尝试获取 OneSignal ID，如果初始化还没好或者未登录可能为空，这里做防御性处理
        val onesignalId = try { OneSignal.User.onesignalId } catch (e: Exception) { "" }
        // Either id falls back to an empty string when the OneSignal call throws, so the save
        // request is still sent.
        val pushToken = try { OneSignal.User.pushSubscription.id } catch (e: Exception) { "" }

        return PushSettingsDto(
            pushAllSw = config.isAllPushEnabled.toInt(),
            contentPush = ContentPushDto(
                flashSw = config.contentPush.flashEnabled.toInt(),
                articleSw = config.contentPush.articleEnabled.toInt(),
                activitySw = config.contentPush.activityEnabled.toInt()
            ),
            accountPush = AccountPushDto(
                accountSw = config.accountPush.accountEnabled.toInt()
            ),
            disturb = DisturbDto(
                start = config.disturbSettings.startHour,
                end = config.disturbSettings.endHour,
                weekdaysOnly = config.disturbSettings.weekdaysOnly.toInt()
            ),
            onesignalId = onesignalId,
            subscriptionId = pushToken
        )
    }

    /**
     * False is encoded as 2, not 0; isTrue reads 2 as false, so a saved config maps back to the
     * same booleans when fetched.
     */
    private fun Boolean.toInt(): Int = if (this) 1 else 2
}
