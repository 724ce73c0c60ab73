/*
 * Shared look and building blocks of the author, KOL, report and tag detail pages. Every row here
 * paints with the palette constants, and colours that arrive as strings on the models go through
 * toAuthorColor, which falls back instead of throwing. AuthorDetailFrame wraps each page and picks
 * the spinner, the error text or the page content from two flags; the routes place these cards
 * inside its content. Cards take their data ready to show and only join fields into one string
 * where needed.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.domain.model.ColumnArticle
import com.dalvovex.wufang.domain.model.ReportColumnIssue
import com.dalvovex.wufang.domain.model.SocialPost
import com.dalvovex.wufang.domain.model.TweetComment
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.component.noRippleClickable

/** The fixed dark palette of the author, KOL, report and tag detail pages. */
internal val BgPage = Color(0xFF0B0E14)
internal val BgSurface = Color(0xFF161B24)
internal val TxPrimary = Color(0xFFE9EDF3)
internal val TxSecondary = Color(0xFF9AA3B2)
internal val TxTertiary = Color(0xFF5F6877)
internal val White = Color.White
internal val GreenMain = Color(0xFF25D882)
/**
 * Text colour for the selected FilterChip, whose background is GreenMain, and for the "+" of an
 * unfollowed FollowButton.
 */
internal val GreenText = Color(0xFF0B0E14)
/**
 * Used for rank numbers and counts so their digits line up in width.
 */
internal val MonoFont = FontFamily.Monospace

/** Parses "#RRGGBB" colours sent with the models; anything else falls back to [fallback]. */
internal fun String?.toAuthorColor(fallback: Color = TxSecondary): Color =
    runCatching { Color(android.graphics.Color.parseColor(this)) }.getOrDefault(fallback)

/** The frame of the detail pages: the toolbar over a loading, error or content body. */
@Composable
internal fun AuthorDetailFrame(
    title: String,
    isLoading: Boolean,
    isError: Boolean,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(BgPage)) {
        DalvoVexToolBar(title = title, onBackClick = onBack, backgroundColor = BgPage)
        Box(modifier = Modifier.fillMaxSize()) {
            // Loading is checked first, so with both flags set only the spinner shows; content is
            // composed only when neither flag is true.
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).size(24.dp), color = GreenMain)
                isError -> Text(
                    text = stringResource(R.string.load_failed),
                    color = TxSecondary,
                    modifier = Modifier.align(Alignment.Center),
                )
                else -> content()
            }
        }
    }
}

/** A section title with its subtitle on the right. */
@Composable
internal fun SectionHeader(title: String, subtitle: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the free width, which keeps the subtitle against the
        // right edge however long the title is.
        Text(title, color = TxPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Text(subtitle, color = TxTertiary, fontSize = 12.sp)
    }
}

/** A KOL page section title. */
@Composable
internal fun KOLSectionHeader(title: String, subtitle: String) = SectionHeader(title, subtitle)

/** The "load more" button at the end of a list. */
@Composable
internal fun LoadMoreButton(text: String = stringResource(R.string.hardcoded_cn_2053), onClick: () -> Unit = {}) {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // Modifier order matters here: clip and background come before the inner padding, so the
        // rounded surface and the tap area both cover the padding around the text.
        Text(
            text = text,
            color = TxSecondary,
            fontSize = 13.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(BgSurface)
                .noRippleClickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 8.dp),
        )
    }
}

/**
 * Keeps the default text and the empty onClick, so this button is drawn but a tap does nothing.
 */
@Composable
internal fun KOLLoadMoreButton() = LoadMoreButton()

/** An article of a column: rank, title, coin tag, time and reads, with the thumbnail. */
@Composable
internal fun ArticleCard(article: ColumnArticle, onClick: () -> Unit) {
    // The first padding is a 16dp margin outside the card. Clip, background and click then apply
    // to the card itself, and the last 12dp pads its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BgSurface)
            .noRippleClickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null rank adds no rank column, so the title starts at the card's edge. Rank 3 shows
        // "3" in a fixed 24dp slot, which keeps titles aligned across ranked cards.
        article.rank?.let { rank ->
            Text("$rank", color = GreenMain, fontFamily = MonoFont, fontWeight = FontWeight.Bold, modifier = Modifier.width(24.dp))
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(article.title, color = TxPrimary, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The coin colour string is parsed through toAuthorColor with GreenMain as the
                // fallback, so a value that fails to parse still shows the ticker in the accent
                // colour.
                article.coinTag?.let { Text(it.ticker, color = it.color.toAuthorColor(GreenMain), fontSize = 11.sp) }
                article.sentiment?.let { Text(it.label, color = TxSecondary, fontSize = 11.sp) }
                Text(article.time, color = TxTertiary, fontSize = 11.sp)
                Text(article.readCountDisplay, color = TxTertiary, fontSize = 11.sp)
            }
        }
        // The thumbnail follows hasThumbnail, whatever thumbnailUrl holds, and its 10dp spacer
        // appears only together with it.
        if (article.hasThumbnail) {
            Spacer(Modifier.width(10.dp))
            DalvoVexAsyncImage(model = article.thumbnailUrl, modifier = Modifier.size(64.dp), shape = RoundedCornerShape(8.dp))
        }
    }
}

/** An article in the related news list. */
@Composable
internal fun NewsArticleItem(article: ColumnArticle) = ArticleCard(article) {}

/** A comment: author initial, name, time, text and likes, with the reply count. */
@Composable
internal fun CommentItem(comment: TweetComment) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        // A 32dp circle showing authorInitial takes the avatar's place.
        Box(
            modifier = Modifier.size(32.dp).clip(CircleShape).background(BgSurface),
            contentAlignment = Alignment.Center,
        ) { Text(comment.authorInitial, color = TxPrimary, fontSize = 13.sp) }
        Column(modifier = Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(comment.authorName, color = TxPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Text(comment.timeAgo, color = TxTertiary, fontSize = 11.sp)
            }
            Text(comment.content, color = TxSecondary, fontSize = 13.sp)
            // The second number is the size of the replies list, not a stored count: 12 likes and
            // 3 replies give "♥ 12  · 3".
            Text("♥ ${comment.likeCount}  · ${comment.replies.size}", color = TxTertiary, fontSize = 11.sp)
        }
    }
}

/** A post of a KOL: author, stance, text, AI analysis and counts. */
@Composable
internal fun SocialPostCard(post: SocialPost) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BgSurface)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(post.authorName, color = TxPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // The weight on the handle line pushes the stance text to the right end of the row.
            Text("@${post.authorHandle} · ${post.timeAgo}", color = TxTertiary, fontSize = 11.sp, modifier = Modifier.weight(1f))
            // Stance and score are joined with a space, and stanceColor falls back to TxSecondary
            // when it does not parse.
            Text("${post.stance} ${post.stanceScore}", color = post.stanceColor.toAuthorColor(), fontSize = 11.sp)
        }
        Text(post.content, color = TxSecondary, fontSize = 13.sp)
        // The AI analysis line appears only when aiAnalysis is non-null.
        post.aiAnalysis?.let { Text(it, color = TxTertiary, fontSize = 12.sp) }
        Text("♥ ${post.likeCount}  💬 ${post.commentCount}  👁 ${post.viewCount}", color = TxTertiary, fontSize = 11.sp)
    }
}

/** A token chip of the column's coins. */
@Composable
internal fun TokenChip(item: TokenChipData) {
    // A 999dp radius is larger than the chip, so its ends are fully round whatever its size.
    Row(
        modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(BgSurface).padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(item.ticker, color = TxPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Text(item.count, color = TxSecondary, fontSize = 11.sp)
        // sentimentColor is already a Color and is used as is, unlike the string colours parsed
        // elsewhere in this file.
        Text(item.sentiment, color = item.sentimentColor, fontSize = 11.sp)
    }
}

/** A past issue of a report column. */
@Composable
internal fun ArchivedIssueItem(issue: ReportColumnIssue, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Read issues are dimmed to TxSecondary. Issue 12 titled "Weekly" reads "#12 Weekly".
        Text("#${issue.issueNumber} ${issue.title}", color = if (issue.isRead) TxSecondary else TxPrimary, fontSize = 14.sp)
        // A blank summary adds no line at all rather than an empty one.
        if (issue.summary.isNotBlank()) Text(issue.summary, color = TxTertiary, fontSize = 12.sp, maxLines = 2)
        Text("${issue.date} · ${issue.readCount}", color = TxTertiary, fontSize = 11.sp)
    }
}
