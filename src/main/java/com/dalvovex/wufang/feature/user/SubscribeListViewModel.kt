/*
 * Loads the subscription page in two parts for the base page-content view model. doFetchPage loads
 * the tabs, converts them for display and also publishes them through the tabs flow.
 * doFetchContainer builds the statistics from nullable response fields, using zero for any missing
 * field.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SubscribeListViewModel @Inject constructor(
    private val userRepository: UserRepository
) : DalvoVexPageContentViewModel<List<SubscribeTabInfo>, SubscribeStats>() {

    private val _tabs = MutableStateFlow<List<SubscribeTabInfo>>(emptyList())
    val tabs: StateFlow<List<SubscribeTabInfo>> = _tabs.asStateFlow()

    override suspend fun doFetchPage(): List<SubscribeTabInfo>? {
        // A failed tab request gives an empty list, not null.
        val list = when (val r = userRepository.getSubscriptionTabs()) {
            is ApiResult.Success -> r.data.toSubscribeTabInfoList()
            is ApiResult.Error -> emptyList()
        }
        _tabs.value = list
        return list
    }

    override suspend fun doFetchContainer(): SubscribeStats? {
        // A failed overview request returns null rather than statistics full of zeros.
        return when (val r = userRepository.getSubscriptionOverview()) {
            is ApiResult.Success -> {
                val o = r.data
                val byChannel = mutableListOf<SubscribeChannelCount>()
                // Channels are added in the order app, email, telegram, and only when present; for
                // example app = 3 with email and telegram null gives one entry.
                o.channel_counts?.let { c ->
                    c.app?.let { byChannel.add(SubscribeChannelCount("app", channelDisplayLabel("app"), it)) }
                    c.email?.let { byChannel.add(SubscribeChannelCount("email", channelDisplayLabel("email"), it)) }
                    c.telegram?.let { byChannel.add(SubscribeChannelCount("telegram", channelDisplayLabel("telegram"), it)) }
                }
                SubscribeStats(
                    totalCount = o.subscription_count ?: 0,
                    activeCount = o.active_count ?: 0,
                    totalTriggers = o.monthly_trigger_count ?: 0,
                    channelCounts = byChannel
                )
            }
            is ApiResult.Error -> null
        }
    }
}
