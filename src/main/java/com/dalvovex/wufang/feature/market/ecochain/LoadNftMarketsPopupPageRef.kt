package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.data.remote.dto.ChainNftCollectionDto
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the suspending paged NFT-collections loader. Same arity-3
// pattern as [LoadDefiPopupPageRef] above.
internal class LoadNftMarketsPopupPageRef(private val receiver: ChainDetailViewModel) : suspend (Int, Int) -> ChainPagedPageResult<ChainNftCollectionDto> {
    /**
     * Two Ints are forwarded in order without checks. The descriptor returns Object, so only this
     * signature fixes the ChainNftCollectionDto element type.
     */
    override suspend fun invoke(p1: Int, p2: Int): ChainPagedPageResult<ChainNftCollectionDto> =
        (receiver as ChainDetailViewModel).loadNftMarketsPopupPage(p1, p2)
}
