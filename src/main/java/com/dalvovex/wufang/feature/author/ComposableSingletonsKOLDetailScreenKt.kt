/*
 * Holds fixed pieces of composable UI as values of one object, so each lambda is created once when
 * the object initializes and the same instance can be passed as slot content wherever needed. None
 * takes outside data: colors come from TxPrimary and text from string resources, resolved each
 * time the lambda composes. Receiver types limit where each fits: RowScope for the button label,
 * LazyItemScope for the list items.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R

/**
 * Shared composable lambdas used by the KOL detail screen.
 */
object ComposableSingletonsKOLDetailScreenKt {
    // Three stacked dots (overflow menu icon)
    internal val moreDots: @Composable (() -> Unit) =
        {
            Column(
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Three 2dp dots with 3dp gaps make the column 3*2 + 2*3 = 12dp tall.
                repeat(3) {
                    // CircleShape shapes the background fill, so each 2dp square box draws as a
                    // round dot.
                    Box(
                        Modifier
                            .size(2.dp)
                            .background(TxPrimary, CircleShape)
                    )

                }

            }

        }

    /**
     * stringResource runs at composition, so the content description follows the current locale.
     */
    internal val searchIcon: @Composable (() -> Unit) =
        {
            Icon(
                androidx.compose.material.icons.Icons.Filled.Search,
                contentDescription = stringResource(id = R.string.hardcoded_common_search),
                modifier = Modifier.size(20.dp),
                tint = TxPrimary
            )

        }

    /**
     * Same 20dp size and tint as searchIcon, so the two icons match when placed side by side.
     */
    internal val favoriteIcon: @Composable (() -> Unit) =
        {

            Icon(
                androidx.compose.material.icons.Icons.Filled.Favorite,
                contentDescription = stringResource(id = R.string.hardcoded_common_favorite),
                modifier = Modifier.size(20.dp),
                tint = TxPrimary
            )

        }

    /**
     * No size modifier here, so the icon uses Icon's default size; the AutoMirrored arrow flips in
     * right-to-left layouts.
     */
    internal val backIcon: @Composable (() -> Unit) =
        {

            Icon(
                imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.hardcoded_common_back),
                tint = TxPrimary
            )

        }

    /**
     * The RowScope receiver lets this be passed where row-scoped content is expected, such as a
     * button's content slot.
     */
    internal val outlinedButtonLabel: @Composable (RowScope.() -> Unit) =
        {

            Text(
                text = stringResource(id = R.string.hardcoded_cn_2007),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    internal val sectionHeaderItem: @Composable (LazyItemScope.() -> Unit) =
        {

            KOLSectionHeader(
                title = stringResource(id = R.string.hardcoded_cn_2033),
                subtitle = stringResource(id = R.string.hardcoded_cn_2022)
            )

        }

    /**
     * Calls KOLLoadMoreButton with no arguments, so it relies only on that function's defaults.
     */
    internal val loadMoreItem: @Composable (LazyItemScope.() -> Unit) =
        {

            KOLLoadMoreButton()

        }

}
