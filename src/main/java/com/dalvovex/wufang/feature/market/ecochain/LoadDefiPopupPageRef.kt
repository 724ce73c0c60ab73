package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.data.remote.dto.ChainDefiProtocolDto
import kotlin.jvm.internal.FunctionReferenceImpl

// Adapter for the suspending FunctionReferenceImpl: arity = (declared suspend args) + 1
// (for the trailing Continuation), so `(Int, Int)` gets arity 3.
internal class LoadDefiPopupPageRef(private val receiver: ChainDetailViewModel) : suspend (Int, Int) -> ChainPagedPageResult<ChainDefiProtocolDto> {
    /**
     * Both Ints go through in order, unchecked. The descriptor returns Object, so only this
     * signature fixes the ChainDefiProtocolDto page type.
     */
    override suspend fun invoke(p1: Int, p2: Int): ChainPagedPageResult<ChainDefiProtocolDto> =
        (receiver as ChainDetailViewModel).loadDefiPopupPage(p1, p2)
}
