/*
 * Smaller rows of the report article and tag detail screens, painted with the palette of
 * AuthorDesign and reusing its comment and post cards. The four filter rows all hand their
 * arguments to one private FilterRow, which highlights the chip whose index equals selectedIndex
 * and reports taps by index. FeedbackSection reuses the same FilterChip, always unselected, for
 * its two answers. The three flash news sections differ only in the day label they pass to
 * FlashNewsDaySection.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.domain.model.SocialPost
import com.dalvovex.wufang.domain.model.TweetComment
import com.dalvovex.wufang.feature.component.noRippleClickable

// Rows and sections of the report article and tag detail screens, which their ComposableSingletons
// call without arguments: each shows what it is given, and nothing of its own when given nothing.

/** The tokens a column talks about, one chip each, scrolling sideways. */
@Composable
internal fun TokenChipsRow(items: List<TokenChipData> = emptyList()) {
    // With the default empty list the row composes no chips.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // When the key lookup gives null for an index, the index itself becomes the key, so every
        // chip still has one.
        items(
            count = items.size,
            key = { index -> TokenChipsKey({ chip -> chip.ticker }, items)(index) ?: index },
            contentType = TokenChipsContentType(TokenChipsDefaultKey, items),
        ) { index -> TokenChipsItemContent(items)(this, index) }
    }
}

@Composable
internal fun DisclaimerBlock(text: String = stringResource(R.string.report_article_disclaimer)) {
    // The first padding is an outer margin; the rounded surface and the inner 12dp padding come
    // after it.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(8.dp)).background(BgSurface).padding(12.dp),
        color = TxTertiary,
        fontSize = 12.sp,
    )
}

@Composable
internal fun KeyEntitiesSection(entities: List<KeyEntity> = emptyList()) {
    // The heading is drawn even when entities is empty, so an empty list leaves a titled but bare
    // section.
    Column(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Text(
            text = stringResource(R.string.report_article_key_entities),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = TxPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
        // Each entity goes through RelatedEntityItem, one row per entry in list order.
        entities.forEach { RelatedEntityItem(it) }
    }
}

/** Asks whether the report helped; the answer goes to onAnswer. */
@Composable
internal fun FeedbackSection(onAnswer: (Boolean) -> Unit = {}) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)) {
        Text(stringResource(R.string.detail_more_feedback_title), color = TxPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Row(modifier = Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Both chips are drawn unselected whatever was chosen. A tap sends true for helpful
            // and false for unhelpful, and the default onAnswer ignores it.
            FilterChip(stringResource(R.string.report_article_feedback_helpful), false) { onAnswer(true) }
            FilterChip(stringResource(R.string.report_article_feedback_unhelpful), false) { onAnswer(false) }
        }
    }
}

/** A related report, numbered from 1. */
@Composable
internal fun RelatedReportItem(index: Int, title: String = "", onClick: () -> Unit = {}) {
    // The whole row is the tap target, and the padding comes after the click modifier, so the
    // padding is included.
    Row(
        modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The index is zero-based, so index 0 is shown as "1".
        Text((index + 1).toString(), color = GreenMain, fontSize = 14.sp, fontFamily = MonoFont, fontWeight = FontWeight.Bold)
        Text(title, color = TxPrimary, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun ReportCommentItem(comment: TweetComment? = null) {
    // A null comment renders nothing; otherwise the comment card of AuthorDesign is used as is.
    comment?.let { CommentItem(it) }
}

@Composable
internal fun TweetItem(post: SocialPost? = null) {
    post?.let { SocialPostCard(it) }
}

@Composable
internal fun RelatedEntityItem(entity: KeyEntity? = null) {
    // Returns before any layout when entity is null.
    val item = entity ?: return
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(32.dp).background(BgSurface, CircleShape), contentAlignment = Alignment.Center) {
            Text(item.letter, color = TxPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(item.name, color = TxPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(item.subtitle, color = TxSecondary, fontSize = 12.sp)
        }
        // Counts are monospaced like the other numbers on these pages.
        Text(item.count, color = TxSecondary, fontSize = 12.sp, fontFamily = MonoFont)
    }
}

/**
 * All four filter rows pass their arguments to FilterRow unchanged; with empty options they draw
 * an empty padded row.
 */
@Composable
internal fun TimeFilterRow(options: List<String> = emptyList(), selectedIndex: Int = 0, onSelect: (Int) -> Unit = {}) =
    FilterRow(options, selectedIndex, onSelect)

@Composable
internal fun ReportFilterRow(options: List<String> = emptyList(), selectedIndex: Int = 0, onSelect: (Int) -> Unit = {}) =
    FilterRow(options, selectedIndex, onSelect)

@Composable
internal fun TweetFilterRow(options: List<String> = emptyList(), selectedIndex: Int = 0, onSelect: (Int) -> Unit = {}) =
    FilterRow(options, selectedIndex, onSelect)

@Composable
internal fun RelatedFilterRow(options: List<String> = emptyList(), selectedIndex: Int = 0, onSelect: (Int) -> Unit = {}) =
    FilterRow(options, selectedIndex, onSelect)

@Composable
internal fun FlashNewsHeader(title: String = stringResource(R.string.tag_flash_news)) {
    // The extra 18dp top padding separates the header from the rows above it.
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 18.dp, bottom = 6.dp),
        color = TxPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
internal fun FlashNewsTodaySection(items: List<String> = emptyList()) =
    FlashNewsDaySection(stringResource(R.string.tag_flash_today), items)

@Composable
internal fun FlashNewsYesterdaySection(items: List<String> = emptyList()) =
    FlashNewsDaySection(stringResource(R.string.tag_flash_yesterday), items)

@Composable
internal fun FlashNewsDayBeforeSection(items: List<String> = emptyList()) =
    FlashNewsDaySection(stringResource(R.string.tag_flash_day_before), items)

/** One day of flash news under its day label; a day with no news shows nothing. */
@Composable
private fun FlashNewsDaySection(label: String, items: List<String>) {
    // An empty day returns before its label is drawn, so no day heading appears without news under
    // it.
    if (items.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Text(label, color = TxSecondary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        items.forEach { text ->
            Text(text, modifier = Modifier.padding(top = 6.dp), color = TxPrimary, fontSize = 14.sp)
        }
    }
}

@Composable
private fun FilterRow(options: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A selectedIndex outside the options, such as -1, matches no index, so no chip is
        // highlighted.
        options.forEachIndexed { index, option ->
            FilterChip(option, index == selectedIndex) { onSelect(index) }
        }
    }
}

@Composable
private fun FilterChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // Selection swaps both colours: a GreenMain background with GreenText, or BgSurface with
    // TxSecondary.
    Text(
        text = text,
        modifier = Modifier.clip(RoundedCornerShape(999.dp))
            .background(if (selected) GreenMain else BgSurface)
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 5.dp),
        color = if (selected) GreenText else TxSecondary,
        fontSize = 12.sp,
    )
}
