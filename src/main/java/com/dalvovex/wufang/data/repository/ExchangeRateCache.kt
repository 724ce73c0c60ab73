/*
 * Keeps one global exchange rate row in Room and mirrors it into the PriceUtil snapshot. start
 * launches a single collector on an IO-backed scope, and that collector pushes every observed row,
 * or null when the row is gone, into PriceUtil. save and clear also update PriceUtil themselves
 * right after the DAO call, so the snapshot is current without waiting for the collector.
 * currencyChanged fires only when save is asked to notify.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.di.IoDispatcher
import com.dalvovex.wufang.data.bean.ExchangeRate
import com.dalvovex.wufang.data.local.ExchangeRateDao
import com.dalvovex.wufang.util.PriceUtil
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository — 汇率缓存
 *
 * 汇率保存在 Room 中，并同步到 PriceUtil 的全局快照。
 * 同时提供一个全局 Flow，用于通知货币单位已变化。
 */
@Singleton
class ExchangeRateCache @Inject constructor(
    private val exchangeRateDao: ExchangeRateDao,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    // 只开启一个监听协程。
    private val started = AtomicBoolean(false)
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the scope, and
     * nothing in this class cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    // 只需要提示货币单位已变化，不重放上一次事件；额外缓冲 1 个事件。
    private val _currencyChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val currencyChanged: SharedFlow<Unit> = _currencyChanged.asSharedFlow()

    fun start() {
        // The atomic swap lets only the first caller, even across threads, start the collector.
        // Later calls return at once.
        if (!started.compareAndSet(false, true)) return

        scope.launch {
            // Collection runs for as long as the scope lives.
            exchangeRateDao.observeById(GLOBAL_ID).collectLatest { cached ->
                // 空缓存时清空 PriceUtil 中的汇率。
                PriceUtil.setExchangeRate(cached?.asExchangeRate())
            }
        }
    }

    suspend fun save(exchangeRate: ExchangeRate, notifyCurrencyChanged: Boolean = false) {
        // 统一切到 IO 再写入。
        withContext(ioDispatcher) {
            exchangeRateDao.upsert(exchangeRate.asEntity())
            // 写入后同步更新 PriceUtil 全局快照。
            PriceUtil.setExchangeRate(exchangeRate)
        }

        // With no replay, an emit that happens while nobody is collecting is dropped.
        if (!notifyCurrencyChanged) return

        // 仅在调用方要求时通知货币单位变化。
        _currencyChanged.emit(Unit)
    }

    suspend fun get(): ExchangeRate? {
        // This reads the database row, not the PriceUtil snapshot.
        return withContext(ioDispatcher) { exchangeRateDao.getById(GLOBAL_ID)?.asExchangeRate() }
    }

    suspend fun clear() {
        withContext(ioDispatcher) {
            exchangeRateDao.deleteById(GLOBAL_ID)
            // 清除缓存后同时清空 PriceUtil 中的汇率。
            PriceUtil.setExchangeRate(null)
        }
    }

    private companion object {
        private const val GLOBAL_ID = "default"
    }
}
