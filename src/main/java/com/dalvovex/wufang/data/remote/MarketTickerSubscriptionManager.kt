/*
 * Tracks, for each named subscriber, the coin ids it wants and whether it is active. It turns the
 * union of the active subscribers' ids into one subscription on MarketTickerWebSocketDataSource,
 * under a single fixed subscriber id. setActive, updateSubscriptions and removeSubscriber each
 * change this state under the object's lock and then call syncGlobalSubscriptionsLocked. That
 * method pushes the union only when it changed, but it always refreshes the active flag. A
 * subscriber's ids stay stored while it is inactive, so turning it back on restores them without
 * another update call.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.logging.AppLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class MarketTickerSubscriptionManager @Inject constructor(
    private val dataSource: MarketTickerWebSocketDataSource,
    private val logger: AppLogger,
) {
    /**
     * Ids are normalized on entry, so all comparisons use trimmed, lowercased values.
     */
    private val coinIdsBySubscriber = LinkedHashMap<String, Set<String>>()
    private val activeSubscribers = LinkedHashSet<String>()
    /**
     * The union last pushed to the data source; it changes only inside the sync method.
     */
    private val globalCoinIds = LinkedHashSet<String>()

    /**
     * The data source's flow is passed through unfiltered, so collectors see quotes for every coin
     * any active subscriber wants and must pick out their own by coinId.
     */
    val quotes: SharedFlow<MarketTickerQuote> = dataSource.quotes

    @Synchronized
    fun setActive(subscriberId: String, active: Boolean) {
        val changed = if (active) activeSubscribers.add(subscriberId) else activeSubscribers.remove(subscriberId)
        // An unchanged flag returns early, skipping both the log line and the sync.
        if (!changed) return
        logger.d(LogTag, "active subscriber=$subscriberId active=$active")
        syncGlobalSubscriptionsLocked()
    }

    @Synchronized
    fun updateSubscriptions(subscriberId: String, coinIds: Collection<String>) {
        val next = coinIds.mapNotNull { it.toMarketCoinIdOrNull() }.toCollection(LinkedHashSet())
        // Set equality ignores order, so passing ["eth","btc"] after ["btc","eth"] changes
        // nothing. A new subscriber with an empty list still gets past this check, since null is
        // not equal to an empty set.
        if (coinIdsBySubscriber[subscriberId] == next) return

        val previous = coinIdsBySubscriber[subscriberId].orEmpty()
        // These diff loops only log. reused means the coin is already in the union because some
        // other active subscriber wants it.
        next.minus(previous).forEach { coinId ->
            val reused = coinId in globalCoinIds
            logger.d(
                LogTag,
                if (reused) "reuse subscription subscriber=$subscriberId coinId=$coinId"
                else "new subscription subscriber=$subscriberId coinId=$coinId",
            )
        }
        previous.minus(next).forEach { coinId ->
            logger.d(LogTag, "release subscription subscriber=$subscriberId coinId=$coinId")
        }
        coinIdsBySubscriber[subscriberId] = next
        syncGlobalSubscriptionsLocked()
    }

    @Synchronized
    fun isSubscribed(coinId: String): Boolean {
        // The input is normalized first, so " BTC " matches "btc"; only coins wanted by active
        // subscribers count.
        return coinId.toMarketCoinIdOrNull()?.let { it in globalCoinIds } ?: false
    }

    @Synchronized
    fun removeSubscriber(subscriberId: String) {
        // Unknown ids are fine here: both removals do nothing, and the sync still runs.
        activeSubscribers.remove(subscriberId)
        coinIdsBySubscriber.remove(subscriberId)
        logger.d(LogTag, "remove subscriber=$subscriberId")
        syncGlobalSubscriptionsLocked()
    }

    private fun syncGlobalSubscriptionsLocked() {
        val nextGlobal = activeSubscribers
            .flatMap { coinIdsBySubscriber[it].orEmpty() }
            .toCollection(LinkedHashSet())
        // The active flag is sent again even when the ids did not change, because a subscriber can
        // turn active or inactive without changing the union.
        if (nextGlobal == globalCoinIds) {
            dataSource.setActive(NetworkSubscriberId, activeSubscribers.isNotEmpty())
            return
        }
        val added = nextGlobal.minus(globalCoinIds)
        val removed = globalCoinIds.minus(nextGlobal)
        globalCoinIds.clear()
        globalCoinIds.addAll(nextGlobal)
        logger.d(
            LogTag,
            "sync total=${globalCoinIds.size} added=${added.joinToString()} removed=${removed.joinToString()}",
        )
        // The new set goes out before the active flag, so when the last subscriber leaves, the
        // data source first receives an empty set and is then made inactive.
        dataSource.updateSubscriptions(NetworkSubscriberId, globalCoinIds)
        dataSource.setActive(NetworkSubscriberId, activeSubscribers.isNotEmpty())
    }

    private companion object {
        const val LogTag = "MarketTickerSubscriptions"
        /**
         * Every call to the data source uses this one id, so the data source sees the whole
         * manager as a single subscriber.
         */
        const val NetworkSubscriberId = "global_subscription_manager"
    }
}
