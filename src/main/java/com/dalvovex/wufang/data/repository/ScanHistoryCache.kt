/*
 * Keeps two recent-scan lists, one for authorization scans and one for contract scans, as
 * StateFlows in memory and as JSON strings in a private SharedPreferences file. The constructor
 * reads both stored strings once. After that, each add call builds a new list from the current
 * flow value, publishes it to the flow, and writes the whole list back. Reads never return to
 * preferences, so while this singleton lives the flows are the source of truth.
 */
package com.dalvovex.wufang.data.repository

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 授权和合约扫描历史本地缓存。
 *
 * 使用 SharedPreferences + Moshi 序列化，轻量且通过 StateFlow 驱动 UI 刷新。
 * 最多保留最近 20 条记录，按链 + 地址去重。
 */
@Singleton
class ScanHistoryCache @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private val moshi = Moshi.Builder().build()
    /**
     * Moshi needs the parameterized List type to read and write a list of these data classes,
     * because the element type is erased at runtime.
     */
    private val authListType = Types.newParameterizedType(List::class.java, CachedAuthScan::class.java)
    private val authAdapter = moshi.adapter<List<CachedAuthScan>>(authListType)

    private val contractListType = Types.newParameterizedType(List::class.java, CachedContractScan::class.java)
    private val contractAdapter = moshi.adapter<List<CachedContractScan>>(contractListType)

    private val _authHistory = MutableStateFlow<List<CachedAuthScan>>(emptyList())
    val authHistory: StateFlow<List<CachedAuthScan>> = _authHistory.asStateFlow()

    private val _contractHistory = MutableStateFlow<List<CachedContractScan>>(emptyList())
    val contractHistory: StateFlow<List<CachedContractScan>> = _contractHistory.asStateFlow()

    init {
        // Runs at construction, so collectors receive the stored history as their first value
        // instead of an empty list followed by a reload.
        loadHistory()
    }

    private fun loadHistory() {
        prefs.getString(KEY_AUTH, null)?.let { json ->
            try {
                // A stored JSON "null" also yields an empty list.
                _authHistory.value = authAdapter.fromJson(json) ?: emptyList()
            } catch (e: Exception) {
                // If a string is corrupt, that list keeps its empty initial value, and the next
                // add overwrites the stored string.
                e.printStackTrace()
            }
        }
        prefs.getString(KEY_CONTRACT, null)?.let { json ->
            try {
                _contractHistory.value = contractAdapter.fromJson(json) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun addAuthScan(scan: CachedAuthScan) {
        val list = _authHistory.value.toMutableList()
        // 去重：同链同授权地址只保留最新
        list.removeAll { it.address.equals(scan.address, true) && it.chainId == scan.chainId }
        // The newest entry goes first. With 20 entries and a new address, the list reaches 21 and
        // the oldest is dropped. If the add replaced a duplicate, the size stays the same and
        // nothing is dropped.
        list.add(0, scan)
        if (list.size > MAX_ENTRIES) list.removeAt(list.size - 1)
        // The flow is updated before persisting, and apply writes to disk asynchronously.
        _authHistory.value = list
        prefs.edit().putString(KEY_AUTH, authAdapter.toJson(list)).apply()
    }

    fun addContractScan(scan: CachedContractScan) {
        val list = _contractHistory.value.toMutableList()
        // 去重：同链同合约只保留最新
        list.removeAll { it.address.equals(scan.address, true) && it.chainId == scan.chainId }
        // Contract history uses the same rules: newest first, one entry per chain and address,
        // case-insensitive.
        list.add(0, scan)
        if (list.size > MAX_ENTRIES) list.removeAt(list.size - 1)
        _contractHistory.value = list
        prefs.edit().putString(KEY_CONTRACT, contractAdapter.toJson(list)).apply()
    }

    companion object {
        private const val PREF_NAME = "dalvovex_scan_cache"
        private const val KEY_AUTH = "auth_history"
        private const val KEY_CONTRACT = "contract_history"
        /**
         * The cap applies to each list separately.
         */
        private const val MAX_ENTRIES = 20
    }
}
