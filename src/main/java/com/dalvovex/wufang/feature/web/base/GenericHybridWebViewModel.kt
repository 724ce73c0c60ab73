/*
 * A Hilt view model that takes its page URL from saved state and handles only navigate and title
 * bridge messages, ignoring all others.
 */
package com.dalvovex.wufang.feature.web.base

import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.feature.web.bridge.BridgeMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GenericHybridWebViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : HybridWebViewModel<Unit>() {
    /**
     * Falls back to an empty string when the "url" argument is missing.
     */
    override val webViewUrl: String = savedStateHandle.get<String>("url")
        ?: ""

    override fun onBridgeMessage(message: BridgeMessage) {
        when (message) {
            is BridgeMessage.NavigateTo -> navigateTo(message.route)
            is BridgeMessage.UpdateTitle -> onTitleReceived(message.title)
            else -> Unit
        }
    }
}
