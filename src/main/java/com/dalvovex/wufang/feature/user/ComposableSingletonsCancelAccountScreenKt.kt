/*
 * Keeps three button-label lambdas built once in an object. Each resolves a localized string at
 * composition time, so the text follows the current locale.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Suppress("ktlint:standard:function-naming",
    "ktlint:standard:property-naming",
)
internal object ComposableSingletonsCancelAccountScreenKt {
  /**
   * The RowScope receiver means each lambda runs inside a Row and fits a RowScope.() -> Unit
   * content parameter. This label uses cn16M, while the two dialog labels below use the button
   * style.
   */
  internal val lambda286694172: @Composable RowScope.() -> Unit =
    {
      Text(text =
        stringResource(id = R.string.user_cancel_account_btn_continue),
        style = DalvovexTypography.cn16M,
      )
    }

  internal val lambda1800257456: @Composable RowScope.() -> Unit =
    {
      Text(text =
        stringResource(id = R.string.user_cancel_account_dialog_btn_cancel),
        style = DalvovexTypography.button,
      )
    }

  /**
   * Mirrors the cancel label, differing only in the confirm string resource.
   */
  internal val lambda773178055: @Composable RowScope.() -> Unit =
    {
      Text(text =
        stringResource(id = R.string.user_cancel_account_dialog_btn_confirm),
        style = DalvovexTypography.button,
      )
    }
}
