/*
 * Provides one lazy-list item body that inserts 24.dp of empty vertical space.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsLostParadisePage {
  /**
   *  LostParadisePage
   */
  val lambda_1925329827: @Composable
  /**
   * The LazyItemScope receiver lets this block be passed straight to a lazy list item call.
   */
  LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
      }
}
