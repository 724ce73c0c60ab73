/*
 * Loads the price-alert card for the screen and loads it again on every subscription update event;
 * doLoad fetches the card and publishes it through toSuccess.
 */
package com.dalvovex.wufang.feature.chance

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.domain.repository.ToolsRepository
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PriceAlertViewModel @Inject constructor(
    private val repository: ToolsRepository,
    private val userRepository: UserRepository,
) : DalvoVexBaseLoadViewModel<PriceAlertCard>() {

    init {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled and reloads once for each emitted event.
            userRepository.subscriptionUpdateEvent.collect { load() }
        }
    }

    override suspend fun doLoad() {
        // A null result returns early, so toSuccess is skipped.
        val card = repository.getPriceAlertCard().unwrapResultOrError() ?: return
        toSuccess(card)
    }
}
