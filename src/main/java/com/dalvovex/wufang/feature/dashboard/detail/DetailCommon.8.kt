package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardDto

// Related-boards section: a title row and one card per related board item.
// Tapping a card that has a key opens that card's dashboard detail.
// Nothing is shown until the related boards have loaded with at least one item.
@Composable
fun RelatedSection(
    modifier: Modifier = Modifier,
    model: RelatedBoardViewModel = hiltViewModel(),
) {
    val colors = DalvovexColor.colors
    val state by model.uiState.collectAsStateWithLifecycle()
    val nav = LocalNavController.current

    // Only a Success state yields data; loading, error and any other state give null here, so the
    // section stays hidden until the related boards arrive.
    val data = (state as? UiState.Success)?.data as DashboardRelatedBoardDto?
    val items = data?.list
    // An empty list is treated like missing data, so no title row is drawn without at least one
    // card.
    if (data == null || items.isNullOrEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 3×14 dp rounded accent bar in the "up" color.
            Box(
                Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = data.title ?: stringResource(R.string.hardcoded_cn_3111),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.cn16S,
            )
        }
        Spacer(Modifier.height(12.dp))
        // The callback is remembered per row and nav controller, so each card gets the same lambda
        // across recompositions until one of those changes.
        items.forEach { row ->
            val onRow = remember(row, nav) {
                {
                    // Rows with a null or empty key still render, but tapping them does nothing.
                    if (!row.cardKey.isNullOrEmpty()) {
                        nav.navigate(AppRoutes.dashboardDetail(row.cardKey))
                    }
                    Unit
                }
            }
            RelatedCardRow(dto = row, function = onRow)
            Spacer(Modifier.height(8.dp))
        }
    }
}
