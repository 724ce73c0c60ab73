package com.dalvovex.wufang.data.repository

import android.content.Context
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Caches the Ethereum chain metadata (name, logo, value).
 *
 * The metadata is looked up once through the `platform_id` search condition and each field is
 * persisted under its own preference key.
 */
@Singleton
class ChainCache @Inject constructor(
    @ApplicationContext private val context: Context,
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
) {

    companion object {
        private const val PREFS_NAME = "dalvovex_chain_cache"
        private const val KEY_LOGO = "ethereum_logo"
        private const val KEY_NAME = "ethereum_name"
        private const val KEY_VALUE = "ethereum_value"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns (ethereumName, ethereumLogo, ethereumValue), or null when nothing could be found.
     * Fetches from the API on a cache miss and persists the result for subsequent calls.
     */
    suspend fun getEthereumConfig(): Triple<String?, String?, String?>? {
        val cachedLogo = prefs.getString(KEY_LOGO, null)
        val cachedName = prefs.getString(KEY_NAME, null)
        val cachedValue = prefs.getString(KEY_VALUE, null)
        // Counts as a miss only when all three keys are null or empty. A partly filled cache is
        // returned as is, with its missing fields null.
        if (cachedLogo.isNullOrEmpty() && cachedName.isNullOrEmpty() && cachedValue.isNullOrEmpty()
        ) {
            // Cache miss — fetch from the API.
            val result =
                chanceRemoteDataSource.getSearchCondition(
                    "platform_id",
                    "ethereum",
                )
            // Failures are not cached, so the next call tries the API again.
            if (result !is ApiResult.Success) return null

            val options = result.data.data?.list ?: emptyList()
            // Case-insensitive match on name or value. Failing that, the first option is used, and
            // null when the list is empty.
            val ethereum = options.find {
                it.name.equals("Ethereum", ignoreCase = true) ||
                    it.value.equals("Ethereum", ignoreCase = true)
            } ?: options.firstOrNull()

            val logo = ethereum?.logo
            val name = ethereum?.name
            val value = ethereum?.value

            if (logo.isNullOrEmpty() && name.isNullOrEmpty() && value.isNullOrEmpty()) {
                return null
            }

            // Only non-empty fields are stored. Empty ones stay absent and read back as null.
            // apply() writes asynchronously.
            val editor = prefs.edit()
            if (!logo.isNullOrEmpty()) editor.putString(KEY_LOGO, logo)
            if (!name.isNullOrEmpty()) editor.putString(KEY_NAME, name)
            if (!value.isNullOrEmpty()) editor.putString(KEY_VALUE, value)
            editor.apply()

            // The order is name, logo, value, which differs from the order the keys are read
            // above.
            return Triple(name, logo, value)
        }
        return Triple(cachedName, cachedLogo, cachedValue)
    }
}
