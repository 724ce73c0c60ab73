/*
 * Keeps composable content blocks as values of one object, so each block is created once and the
 * same instance is reused wherever the tag detail screen needs icon content or a lazy list item.
 * No block reads parameters or outer state. Each one draws fixed icons, text or rows in the
 * TxPrimary or TxTertiary colour, with labels taken from string resources. Blocks typed on
 * LazyItemScope fill single list items, and those that also take an Int fill indexed item lists.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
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

// Shared, capture-free composable lambdas used by the tag detail screen.
internal object `ComposableSingletons$TagDetailScreenKt` {
    /**
     * The back arrow has no size modifier, so it keeps the icon's default size, unlike the 20.dp
     * favourite and search icons below.
     */
    internal val `lambda$-380922121`: @Composable () -> kotlin.Unit = {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.hardcoded_common_back), tint = TxPrimary)
    }

    internal val `lambda$1247694638`: @Composable () -> kotlin.Unit = {
      Icon(imageVector = Icons.Filled.Favorite, contentDescription = stringResource(R.string.hardcoded_common_favorite), modifier = Modifier.size(20.dp), tint = TxPrimary)
    }

    internal val `lambda$-834856721`: @Composable () -> kotlin.Unit = {
      Icon(imageVector = Icons.Filled.Search, contentDescription = stringResource(R.string.hardcoded_common_search), modifier = Modifier.size(20.dp), tint = TxPrimary)
    }

    /**
     * Each filter row and section is its own lazy item, so the list composes it only when it
     * scrolls into view.
     */
    internal val `lambda$1394658637`: @Composable LazyItemScope.() -> kotlin.Unit = {
      TimeFilterRow()
    }

    // Vertical three-dot "more" icon.
    internal val `lambda$1377559216`: @Composable () -> kotlin.Unit = {
      Column(verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Three 2.dp dots with two 3.dp gaps make a column 12.dp tall (3×2 + 2×3).
        repeat(3) {
          // CircleShape rounds the background fill, so each 2.dp box shows as a dot.
          Box(modifier = Modifier.size(2.dp).background(TxPrimary, CircleShape))
        }
      }
    }

    /**
     * The flash news header and its three day sections are separate items, kept in list order by
     * the caller.
     */
    internal val `lambda$-1659491900`: @Composable LazyItemScope.() -> kotlin.Unit = {
      FlashNewsHeader()
    }

    internal val `lambda$-1055816979`: @Composable LazyItemScope.() -> kotlin.Unit = {
      FlashNewsTodaySection()
    }

    internal val `lambda$-711253620`: @Composable LazyItemScope.() -> kotlin.Unit = {
      FlashNewsYesterdaySection()
    }

    internal val `lambda$-366690261`: @Composable LazyItemScope.() -> kotlin.Unit = {
      FlashNewsDayBeforeSection()
    }

    internal val `lambda$-1025192891`: @Composable LazyItemScope.() -> kotlin.Unit = {
      ReportFilterRow()
    }

    internal val `lambda$-390893882`: @Composable LazyItemScope.() -> kotlin.Unit = {
      TweetFilterRow()
    }

    /**
     * The index is ignored, so every row of this list shows the same TweetItem content.
     */
    internal val `lambda$-2018744803`: @Composable LazyItemScope.(Int) -> kotlin.Unit = { _: Int ->
      TweetItem()
    }

    internal val `lambda$243405127`: @Composable LazyItemScope.() -> kotlin.Unit = {
      RelatedFilterRow()
    }

    /**
     * The index is ignored here too, so each related entry shows identical content.
     */
    internal val `lambda$-1384445794`: @Composable LazyItemScope.(Int) -> kotlin.Unit = { _: Int ->
      RelatedEntityItem()
    }

    /**
     * The two chained padding modifiers add up to 16.dp on each side plus 18.dp above and below.
     */
    internal val `lambda$877704136`: @Composable LazyItemScope.() -> kotlin.Unit = {
      Text(
        text = stringResource(R.string.hardcoded_cn_2079),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 18.dp, bottom = 18.dp),
        color = TxPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
      )
    }

    /**
     * This text has no top padding and 24.dp below, in the smaller tertiary style.
     */
    internal val `lambda$1481379057`: @Composable LazyItemScope.() -> kotlin.Unit = {
      Text(
        text = stringResource(R.string.hardcoded_cn_2080),
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp),
        color = TxTertiary,
        fontSize = 13.sp,
      )
    }

    /**
     * This item adds a fixed 24.dp blank gap to the list.
     */
    internal val `lambda$-1099874712`: @Composable LazyItemScope.() -> kotlin.Unit = {
      Spacer(modifier = Modifier.height(24.dp))
    }
}
