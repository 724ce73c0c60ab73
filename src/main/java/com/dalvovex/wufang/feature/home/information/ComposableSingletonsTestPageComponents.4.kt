package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

// Preview content for the component section: a rounded panel of list rows and a rounded panel of switch rows.
@Composable
private fun ColumnScope.componentPreviewContent() {
    // Clip comes before background so the fill is cut to the 12dp corners, and the border reuses
    // that shape so its outline matches. As a ColumnScope extension, both panels stack in the
    // caller's Column.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
    ) {
        // Counts are passed as ready-formatted text, so "1,280" shows exactly as written.
        LibraryListRow(
            stringResource(R.string.hardcoded_cn_2205),
            stringResource(R.string.hardcoded_cn_3214),
            "8",
            DalvovexColor.colors.down,
        )
        // Dividers sit only between rows, never after the last one.
        PreviewDivider()
        LibraryListRow(
            stringResource(R.string.user_res_fixed_1049),
            stringResource(R.string.hardcoded_cn_3215),
            "1,280",
            DalvovexColor.colors.brand500,
        )
        PreviewDivider()
        LibraryListRow(
            stringResource(R.string.user_res_fixed_1000),
            stringResource(R.string.hardcoded_cn_3216),
            stringResource(R.string.hardcoded_cn_3217),
            DalvovexColor.colors.warn,
        )
    }
    // Same shape, fill and border as the first panel, so the two match.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
    ) {
        // Switch states are fixed literals, so these rows always show on, on, off.
        SwitchListRow(stringResource(R.string.hardcoded_cn_2134), true)
        PreviewDivider()
        SwitchListRow(stringResource(R.string.hardcoded_cn_3218), true)
        PreviewDivider()
        SwitchListRow(stringResource(R.string.hardcoded_cn_3219), false)
    }
}
