package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Composable
private fun ColumnScope.auditRowsSection() {
    // Colour is passed per row rather than derived from the priority label; the two P3 rows use
    // info and warn.
    AuditRow("P1", "pill-tabs", stringResource(R.string.hardcoded_cn_3229), DalvovexColor.colors.down)
    AuditRow("P1", "line-tabs", stringResource(R.string.hardcoded_cn_3230), DalvovexColor.colors.down)
    AuditRow("P2", "tf-group", stringResource(R.string.hardcoded_cn_3231), DalvovexColor.colors.warn)
    AuditRow("P3", "filter-bar", stringResource(R.string.hardcoded_cn_3232), DalvovexColor.colors.info)
    AuditRow("P3", "sec-head", stringResource(R.string.hardcoded_cn_3233), DalvovexColor.colors.warn)
}

/** Toasts & pushes. */
@Composable
private fun ColumnScope.pointsToastSection() {
    // Horizontal scroll lets the toasts run past the screen width instead of being squeezed or
    // clipped.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PointsToast(points = "+2", desc = stringResource(R.string.hardcoded_cn_3235))
        PointsToast(points = "+5", desc = stringResource(R.string.hardcoded_cn_3236))
    }
    MedalPush(
        title = stringResource(R.string.hardcoded_cn_2207),
        subtitle = stringResource(R.string.hardcoded_cn_2208),
    )
}

/**
 * As a ColumnScope extension it puts the card and the heading row straight into the caller's
 * Column as two siblings.
 */
@Composable
private fun ColumnScope.rankCardSection() {
    // clip comes before background so the fill takes the rounded 12dp corners; the border reuses
    // the same shape, and padding comes last so content sits inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.hardcoded_cn_2209),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
        // A 1dp-high filled Box serves as the divider and spans only the padded content width.
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(DalvovexColor.colors.divider)
        )
        Text(
            stringResource(R.string.hardcoded_cn_2210),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) takes all leftover width, which pins "TOP 10" to the end edge; with a
        // weighted child, Arrangement.Start has no free space to arrange.
        Text(
            stringResource(R.string.hardcoded_cn_2211),
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.h3,
        )
        Text("TOP 10", color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
    }
}
