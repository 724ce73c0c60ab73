/*
 * Shows the empty state for a rating detail section: one full-width, centered line with the
 * no_data string.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * As a ColumnScope extension it can only be called inside a Column's content, where the 18 dp
 * vertical padding gives the empty state height.
 */
@Composable
internal fun ColumnScope.RatingDetailNoData() {
    Text(
        text = stringResource(R.string.no_data),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp),
        style = DalvovexTypography.mix12R,
        color = DalvovexColor.colors.text3,
        textAlign = TextAlign.Center,
    )
}
