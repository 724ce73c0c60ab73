/*
 * Holds two shared composable lambdas: one draws OverrideCard for a PredictionPageData with a
 * small trailing gap, the other shows the no_data empty state as a lazy list item.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.PageEmptyContent

internal object ComposableSingletonsPredictionMarketPage {
  /**
   * The 2.dp spacer belongs to the lambda, so every card drawn through it carries its own gap
   * below.
   */
  val lambda_178690344: @Composable
  (PredictionPageData) -> Unit = { data ->
        OverrideCard(data)
        Spacer(modifier = Modifier.height(2.dp))
      }

  val lambda_2054892356: @Composable
  /**
   * fillParentMaxSize exists only in LazyItemScope and makes the empty-state message fill the
   * whole visible area of the list rather than wrapping its text.
   */
  LazyItemScope.() -> Unit = {
        PageEmptyContent(
            message = stringResource(id = R.string.no_data),
            modifier = Modifier.fillParentMaxSize(),
        )
      }
}
