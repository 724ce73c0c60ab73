/*
 * Holds four lazy-list item bodies as single shared instances, and each getter returns the same
 * stored lambda on every call. Three of them show a string resource as a small header row with
 * identical padding, text3 color and cn12R style. The fourth adds a 24dp vertical gap. None of
 * them captures outside state.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

internal object `ComposableSingletonsCurrencySelectorDialogKt` {
  /**
   * This header shows the chance_exchange_fiat_rate string with 8dp side padding, 10dp top padding
   * and 4dp bottom padding.
   */
  private var lambda_52658166: @Composable LazyItemScope.() -> Unit = {
      Text(stringResource(R.string.chance_exchange_fiat_rate), modifier = androidx.compose.ui.Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 4.dp), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
  }
  internal fun `getLambda$_52658166`() : @Composable LazyItemScope.() -> Unit {
      return lambda_52658166
  }

  /**
   * Empty 24dp gap with no content.
   */
  private var lambda821276728: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(24.dp))
  }
  internal fun `getLambda$821276728`() : @Composable LazyItemScope.() -> Unit {
      return lambda821276728
  }
    /**
     * Same header layout, showing the currency_no_match string.
     */
    private var lambda_876468981: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.currency_no_match), modifier = androidx.compose.ui.Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 4.dp), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
    }
    internal fun `getLambda$_876468981`() : @Composable LazyItemScope.() -> Unit {
        return lambda_876468981
    }
    /**
     * Same header layout, showing the exchange_crypto_assets string.
     */
    private var lambda1835539603: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.exchange_crypto_assets), modifier = androidx.compose.ui.Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 4.dp), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
    }
    internal fun `getLambda$1835539603`() : @Composable LazyItemScope.() -> Unit {
        return lambda1835539603
    }

}
