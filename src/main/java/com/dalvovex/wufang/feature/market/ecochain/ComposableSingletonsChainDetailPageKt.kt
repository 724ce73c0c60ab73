/*
 * Holds the chain detail page's composable lambdas as fields of one object, so each is built once
 * and the same instance is handed over on every composition. Two pass a DTO and a divider flag on
 * to DefiPopupRow or NftCollectionRow, one shows ChainPopupLoading as lazy list item content, and
 * two draw a 20 dp rounded close icon.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.ChainDefiProtocolDto
import com.dalvovex.wufang.data.remote.dto.ChainNftCollectionDto

internal object ComposableSingletonsChainDetailPageKt {
    /**
     * Adds no logic of its own: whether the divider shows is decided by the flag the caller
     * passes.
     */
    val lambda_2025033414: @Composable (ChainDefiProtocolDto, Boolean) -> Unit =
        { item: ChainDefiProtocolDto, showDivider: Boolean ->
            DefiPopupRow(item, showDivider)
        }

    val lambda_1651274405: @Composable (ChainNftCollectionDto, Boolean) -> Unit =
        { item: ChainNftCollectionDto, showDivider: Boolean ->
            NftCollectionRow(item, showDivider)
        }

    /**
     * contentDescription is null, so screen readers skip this icon. The tint is read from
     * DalvovexColor each time it composes.
     */
    val lambda_1528374164: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = DalvovexColor.colors.text3,
        )
    }

    /**
     * Needs a LazyItemScope receiver, so it only fits as item content in a lazy list.
     */
    val lambda_1843824079: @Composable LazyItemScope.() -> Unit = {
        ChainPopupLoading()
    }

    /**
     * Same icon, size and tint as lambda_1528374164.
     */
    val lambda_756332170: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = DalvovexColor.colors.text3,
        )
    }
}
