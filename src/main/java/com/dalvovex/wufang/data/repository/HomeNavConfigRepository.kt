/*
 * Caches the last usable home navigation config as JSON in SharedPreferences. refresh fetches from
 * the API and saves only responses with status 200 whose data has a tab with a non-blank code. Any
 * other result returns null and leaves the old cache in place. skipNextRefresh sets a one-shot
 * flag, and refreshUnlessSkipped consumes it to answer from the cache once instead of the network.
 */
package com.dalvovex.wufang.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import com.dalvovex.wufang.data.remote.dto.HomeNavConfigDto
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 保留最近一次合法的首页导航配置，接口成功后再覆盖。
 */
@Singleton
class HomeNavConfigRepository @Inject constructor(
    @param:ApplicationContext context: Context,
    private val apiService: DalvoVexApiService
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    // Moshi 适配器在这里创建一次并复用。
    private val adapter = Moshi.Builder().build().adapter(HomeNavConfigDto::class.java)

    /**
     * 一次性开关：置位后，下一次 refreshUnlessSkipped 直接返回缓存而不请求接口。
     */
    private val skipNextRefresh = AtomicBoolean(false)

    fun getCached(): HomeNavConfigDto? {
        // 无缓存时返回 null；解析失败或配置不可用同样返回 null。
        val cached = preferences.getString(KEY_NAV_CONFIG, null) ?: return null
        // runCatching turns malformed JSON into null, and fromJson can also return null.
        return runCatching { adapter.fromJson(cached) }
            .getOrNull()
            ?.takeIf { it.isUsable }
    }

    suspend fun refresh(): HomeNavConfigDto? {
        return try {
            val response = apiService.getHomeNavConfig()
            // 只保存后端声明成功且带有效 Tab 的响应。
            val config = response.data
                ?.takeIf { response.status == SUCCESS_STATUS && it.isUsable }
                ?: return null

            // apply updates the in-memory preferences at once, so a getCached right after this
            // sees the new config.
            save(config)
            config
        } catch (e: CancellationException) {
            // 协程取消必须继续向上传播。
            throw e
        } catch (_: Exception) {
            // 其余异常只返回 null。
            null
        }
    }

    /** 只标记，不立刻消费。 */
    fun skipNextRefresh() {
        skipNextRefresh.set(true)
    }

    /** 标记已置位时消费标记并返回缓存，否则请求接口刷新。 */
    suspend fun refreshUnlessSkipped(): HomeNavConfigDto? {
        // Clearing the flag in the same atomic step means only one caller consumes it. The cache
        // may still be empty and return null.
        if (skipNextRefresh.compareAndSet(true, false)) {
            return getCached()
        }
        return refresh()
    }

    private fun save(config: HomeNavConfigDto) {
        // apply 异步写入。
        preferences.edit().putString(KEY_NAV_CONFIG, adapter.toJson(config)).apply()
    }

    /**
     * An empty tabs list, or one where every code is blank, is not usable.
     */
    private val HomeNavConfigDto.isUsable: Boolean
        get() = tabs.any { it.code.isNotBlank() }

    private companion object {
        const val PREFERENCES_NAME = "dalvovex_home_nav_config"
        const val KEY_NAV_CONFIG = "nav_config"
        const val SUCCESS_STATUS = 200
    }
}
