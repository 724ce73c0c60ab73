package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Preview content for the component sections of the test page; the loading card
// preview passes an empty content slot.
@Composable
internal fun ColumnScope.SearchInputPreviews() {
    InputWrapPreview(stringResource(R.string.hardcoded_cn_3223), Icons.Rounded.Search)
    InputWrapPreview(stringResource(R.string.hardcoded_cn_3224), Icons.Rounded.Star)
    SearchPillPreview(stringResource(R.string.hardcoded_cn_2202))
}

/**
 * As a ColumnScope extension it emits sibling items with no outer wrapper, so the caller's Column
 * sets their spacing and order.
 */
@Composable
internal fun ColumnScope.LoadingCardPreview() {
    // Clip, background and border all use the same 12dp rounded shape, so fill and outline share
    // one corner radius. Padding comes last, so the 18dp sits inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A 12% alpha halo of brand500 behind an icon tinted with full brand500.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.brand500.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            // The icon is decorative; the two texts below carry the meaning, so no content
            // description.
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = DalvovexColor.colors.brand500
            )
        }
        Text(
            text = stringResource(R.string.hardcoded_cn_3226),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.bodyStrong
        )
        Text(
            text = stringResource(R.string.hardcoded_cn_3227),
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.caption,
            textAlign = TextAlign.Center
        )
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Dot and caption are spaced 12dp apart and centred vertically against each other.
        BreathingDot(color = DalvovexColor.colors.brand500)
        Text(
            text = stringResource(R.string.hardcoded_common_loading_ellipsis),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption
        )
    }
    // loading = true with an empty content slot, so only the card's loading presentation is shown.
    // Clipping before the background keeps the fill inside the 12dp corners.
    BaseLoadCard(
        loading = true,
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2),
        content = {}
    )
    LibraryButton(
        text = stringResource(R.string.hardcoded_cn_2206),
        icon = Icons.Rounded.Check,
        containerColor = DalvovexColor.colors.surface2,
        contentColor = DalvovexColor.colors.text1,
        borderColor = DalvovexColor.colors.border
    )
}
