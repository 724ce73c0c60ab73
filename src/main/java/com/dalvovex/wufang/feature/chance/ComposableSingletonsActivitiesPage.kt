/*
 * Holds one shared composable lambda that takes ActivitiesPageData and draws the hot-rank section
 * only when that data has entries.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsActivitiesPage {
  val lambda_1956455873: @Composable
  (ActivitiesPageData) -> Unit = { data ->
        if (data.hotRankList.isNotEmpty()) {
          HotRankSection(data.hotRankTitle, data.hotRankList)
          // The 8.dp gap sits inside the same check, so an empty hotRankList leaves neither the
          // section nor its spacing.
          Spacer(modifier = Modifier.height(8.dp))
        }
      }
}
