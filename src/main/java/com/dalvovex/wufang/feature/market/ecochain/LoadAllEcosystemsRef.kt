package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.data.remote.dto.ChainEcosystemDto
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the suspending ChainDetailViewModel.loadAllEcosystems.
// Arity 1 = 0 declared args + 1 Continuation slot.
internal class LoadAllEcosystemsRef(private val receiver: ChainDetailViewModel) : suspend () -> ChainEcosystemDto {
    /**
     * There are no declared arguments, so only the Continuation is supplied. The ChainEcosystemDto
     * from loadAllEcosystems is returned as is.
     */
    override suspend fun invoke(): ChainEcosystemDto =
        (receiver as ChainDetailViewModel).loadAllEcosystems()
}
