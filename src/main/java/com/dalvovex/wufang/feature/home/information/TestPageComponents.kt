package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

// Content of a component preview section: rows of buttons, filter pills,
// a timeframe group and the dual action bar.
@Composable
fun ColumnScope.componentPreviewContent() {
    // Each row remembers its own scroll state, so scrolling one row never moves another.
    // horizontalScroll lets a row wider than the screen scroll instead of being clipped.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.Top
    ) {
        LibraryButton(
            label = "Primary",
            icon = Icons.Rounded.Add,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
        )
        LibraryButton(
            label = "Secondary",
            icon = Icons.Rounded.Star,
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            borderColor = DalvovexColor.colors.border,
        )
        LibraryButton(
            label = "Outline",
            icon = Icons.Rounded.Search,
            containerColor = Color.Transparent,
            contentColor = DalvovexColor.colors.brand500,
            borderColor = DalvovexColor.colors.brand500.copy(alpha = .45f),
        )
        LibraryButton(
            label = "Danger",
            icon = Icons.Rounded.Notifications,
            containerColor = DalvovexColor.colors.down,
            contentColor = DalvovexColor.colors.onDanger,
        )
    }

    // Button heights here are 32 dp, the default and 48 dp, so the row centers them vertically;
    // with Top the shorter buttons would sit against the top edge.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.CenterVertically
    ) {
        LibraryButton(
            label = "Small",
            icon = Icons.Rounded.Check,
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            borderColor = DalvovexColor.colors.border,
            height = 32.dp,
        )
        LibraryButton(
            label = "Default",
            icon = Icons.Rounded.Add,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
        )
        LibraryButton(
            label = "Large Action",
            icon = Icons.Rounded.AutoAwesome,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
            height = 48.dp,
        )
    }

    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.Top
    ) {
        // Only the first pill passes selected = true; the rest rely on the parameter's default.
        FilterPill(stringResource(R.string.hardcoded_cn_3034), selected = true)
        FilterPill(stringResource(R.string.hardcoded_cn_3201))
        FilterPill(stringResource(R.string.hardcoded_cn_3202))
        FilterPill(stringResource(R.string.hardcoded_cn_3203))
    }

    // Centered vertically so the timeframe group and action bar line up on their midlines whatever
    // their heights.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.CenterVertically
    ) {
        // selectedIndex is zero-based into this list, so 2 highlights "1D".
        TimeframeGroup(listOf("1H", "4H", "1D", "1W"), selectedIndex = 2)
        DualActionBar()
    }

}
