/*
 * Renders one wallet card of a lazy list by looking up the item at the given index.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalvovex.wufang.data.remote.dto.MarketWalletAppDto

private class WalletAppsItemContent(
  private val items: List<MarketWalletAppDto>,
  private val onWalletClick: (MarketWalletAppDto) -> Unit
) {

  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // index must lie in 0 until items.size, or this throws IndexOutOfBoundsException.
    val dto = items[index]
    // Keyed on both callback and item, so the same click lambda is reused across recompositions
    // until either changes.
    val onClick = remember(onWalletClick, dto) { { onWalletClick(dto) } }
    WalletCard(dto, onClick)
  }
}
