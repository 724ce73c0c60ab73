/*
 * Holds ready-made composable pieces for a report article detail screen: toolbar icons, a search
 * bar row, and the bodies of lazy-list items for the disclaimer, key entities, feedback, related
 * reports, comments, a load-more button and a bottom spacer. Each piece is a private lambda built
 * once when the object is first used. An internal getter-only property returns that same lambda
 * instance on every read. Item bodies run with a LazyItemScope receiver, and two of them take an
 * Int index. No state is shared and no call order is needed.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R

/**
 * The two back-arrow lambdas both draw ArrowBack but use different description strings, and only
 * the second is fixed at 20dp. The three-dot lambda stacks three 2dp circles with 3dp gaps, so the
 * column is 3·2 + 2·3 = 12dp tall.
 */
internal object `ComposableSingletons$ReportArticleDetailScreenKt` {

    // ── Back icon
    private val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(
                R.string.hardcoded_common_back
            ),
            tint = TxPrimary,
        )
    }

    // ── Small toolbar icon
    private val smallToolbarIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(
                R.string.hardcoded_cn_2049
            ),
            Modifier.size(20.dp),
            tint = TxPrimary,
        )
    }

    // ── Favorite icon
    private val favoriteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Favorite,
            contentDescription = stringResource(
                R.string.hardcoded_common_favorite
            ),
            Modifier.size(20.dp),
            tint = TxPrimary,
        )
    }

    // ── Three vertical dots
    private val moreDots: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = 3.dp,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            (0..2).forEach { _ ->
                Box(
                    Modifier
                        .size(2.dp,)
                        .background(
                            color = TxPrimary,
                            shape = CircleShape,
                        ),
                )
            }
        }
    }

    // ── Search bar with action buttons
    private val searchBar: @Composable () -> Unit = {
        Row(
            Modifier
                .fillMaxWidth()
                .background(BgPage,)
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this field all width left after the three fixed 38dp boxes and the
            // three 8dp gaps. On a 360dp screen that is 360 − 32 padding − 114 − 24 = 190dp. clip
            // comes before background so the fill is rounded, and padding comes after it so the
            // inset lies inside the fill.
            Row(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .background(BgSurface,)
                    .padding(
                        horizontal = 14.dp,
                        vertical = 9.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 14dp filled circle drawn with background stands where a leading glyph would
                // go; no vector icon is used.
                Box(
                    Modifier
                        .size(14.dp)
                        .background(
                            color = TxSecondary,
                            shape = CircleShape,
                        ),
                )
                // Keeps an 8dp gap between the circle and the hint text, since this inner Row sets
                // no arrangement spacing.
                Spacer(Modifier.width(8.dp,),)
                // The hint text is 13sp in the secondary color and is resolved from resources on
                // each composition.
                Text(
                    text = stringResource(R.string.hardcoded_cn_2050),
                    color = TxSecondary,
                    fontSize = 13.sp,
                )
            }
            // This is the first of three identical 38dp rounded boxes. Each centres its content,
            // so only the inner child differs between them.
            Box(
                Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(BgSurface,),
                contentAlignment = Alignment.Center,
            ) {
                // A 20dp rounded square centred in 38dp leaves (38 − 20) / 2 = 9dp of margin on
                // each side.
                Box(
                    Modifier
                        .size(20.dp)
                        .background(
                            color = TxSecondary,
                            shape = RoundedCornerShape(4.dp),
                        ),
                )
            }
            // This second box shows no shape, only text.
            Box(
                Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(BgSurface,),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the literal text "342" in 9sp bold MonoFont, colored White instead of the
                // secondary color used by the sibling boxes.
                Text(
                    text = "342",
                    color = White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = MonoFont,
                )
            }
            // This third box repeats the same 38dp rounded frame as the first two.
            Box(
                Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(BgSurface,),
                contentAlignment = Alignment.Center,
            ) {
                // A 16dp circle in the 38dp box leaves 11dp on each side, a smaller mark than the
                // 20dp square two boxes earlier.
                Box(
                    Modifier
                        .size(16.dp)
                        .background(
                            color = TxSecondary,
                            shape = CircleShape,
                        ),
                )
            }
        }
    }

    // ── Disclaimer item
    private val disclaimerItem: @Composable LazyItemScope.() -> Unit = {
        DisclaimerBlock(

        )
    }

    // ── Key entities item
    private val keyEntitiesItem: @Composable LazyItemScope.() -> Unit = {
        KeyEntitiesSection(

        )
    }

    // ── Feedback item
    private val feedbackItem: @Composable LazyItemScope.() -> Unit = {
        FeedbackSection(

        )
    }

    // ── Related reports header
    private val relatedHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.hardcoded_cn_2051),
            Modifier
                .padding(horizontal = 16.dp,)
                .padding(top = 19.dp,),
            color = TxPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // ── Related report row
    private val relatedReportItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        RelatedReportItem(
            index,
        )
    }

    // ── Comments header
    private val commentsHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.hardcoded_cn_2052),
            Modifier
                .padding(horizontal = 16.dp,)
                .padding(
                    top = 18.dp,
                    bottom = 6.dp,
                ),
            color = TxPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // ── Comment row
    private val commentItem: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        ReportCommentItem(

        )
    }

    // ── Load more button
    private val loadMoreItem: @Composable LazyItemScope.() -> Unit = {
        LoadMoreButton(
            stringResource(R.string.hardcoded_cn_2053),
        )
    }

    // ── Bottom spacer
    private val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp,),)
    }

    // ── Button label
    private val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.hardcoded_cn_2055),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * Each getter below returns the private lambda stored at initialisation, so repeated reads
     * hand Compose the identical instance and never build a new one.
     */
    internal val `lambda$_949301490`: @Composable () -> Unit
        get() = backIcon

    /**
     * This returns the 20dp back-arrow variant, not the default-size one above.
     */
    internal val `lambda$_1338633659`: @Composable () -> Unit
        get() = smallToolbarIcon

    /**
     * This returns the filled heart icon at 20dp.
     */
    internal val `lambda$_1896617722`: @Composable () -> Unit
        get() = favoriteIcon

    /**
     * This returns the 12dp-tall three-dot column.
     */
    internal val `lambda$1840365511`: @Composable () -> Unit
        get() = moreDots

    /**
     * This returns the full-width search row. Its fixed boxes and weighted field depend on being
     * placed in a parent that gives it a bounded width.
     */
    internal val `lambda$335730573`: @Composable () -> Unit
        get() = searchBar

    /**
     * This item body calls DisclaimerBlock with no arguments, so it looks the same wherever it is
     * placed.
     */
    internal val `lambda$578872323`: @Composable LazyItemScope.() -> Unit
        get() = disclaimerItem

    /**
     * Like the disclaimer item, this calls KeyEntitiesSection with no arguments.
     */
    internal val `lambda$_2144860190`: @Composable LazyItemScope.() -> Unit
        get() = keyEntitiesItem

    /**
     * This item body calls FeedbackSection with no arguments.
     */
    internal val `lambda$_573625407`: @Composable LazyItemScope.() -> Unit
        get() = feedbackItem

    /**
     * The related-reports title uses 19dp top padding and no bottom padding. The comments title
     * below uses 18dp top and 6dp bottom.
     */
    internal val `lambda$997609376`: @Composable LazyItemScope.() -> Unit
        get() = relatedHeaderItem

    /**
     * The Int is the lazy list index, and it is passed unchanged to RelatedReportItem, so each row
     * can differ by position.
     */
    internal val `lambda$_245704461`: @Composable LazyItemScope.(Int) -> Unit
        get() = relatedReportItem

    /**
     * This returns the 16sp bold comments title, which is 1sp larger than the related-reports
     * title.
     */
    internal val `lambda$_1726123137`: @Composable LazyItemScope.() -> Unit
        get() = commentsHeaderItem

    /**
     * The index parameter is ignored here. Every comment row calls ReportCommentItem the same way,
     * whatever its position.
     */
    internal val `lambda$_872920804`: @Composable LazyItemScope.(Int) -> Unit
        get() = commentItem

    /**
     * The label is resolved from resources inside the lambda, so LoadMoreButton receives a plain
     * String at composition time.
     */
    internal val `lambda$1416346429`: @Composable LazyItemScope.() -> Unit
        get() = loadMoreItem

    /**
     * This returns a 24dp spacer that leaves room after the last list item.
     */
    internal val `lambda$_14678333`: @Composable LazyItemScope.() -> Unit
        get() = bottomSpacerItem

    /**
     * The RowScope receiver lets this be passed where Row-scoped content is expected. Text is
     * given no color, so Material3 takes the content color supplied by the enclosing component.
     */
    internal val `lambda$1731898132`: @Composable RowScope.() -> Unit
        get() = buttonLabel
}
