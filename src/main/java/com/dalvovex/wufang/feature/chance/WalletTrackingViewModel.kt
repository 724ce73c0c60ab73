/*
 * Fetches the wallet tracking card from ToolsRepository and passes it to the base load view
 * model's success state.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.domain.repository.ToolsRepository
import javax.inject.Inject

class WalletTrackingViewModel @Inject constructor(
    private val repository: ToolsRepository,
) : DalvoVexBaseLoadViewModel<WalletTrackingCard>() {

    override suspend fun doLoad() {
        // A null from unwrapResultOrError ends the load early, so toSuccess is never called.
        val card = repository.getWalletTrackingCard()
            .unwrapResultOrError() ?: return
        toSuccess(card)
    }
}
