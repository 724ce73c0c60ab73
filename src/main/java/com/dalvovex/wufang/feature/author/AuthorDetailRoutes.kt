/*
 * Five navigation destinations that turn a view model's state into a scrolling page. Each collects
 * uiState with the lifecycle and derives the loading and error flags for AuthorDetailFrame from
 * it. Inside the frame, each returns early unless a success payload is present. The payload then
 * becomes a LazyColumn of keyed items: a DetailTitle header, lists built from the rows of
 * AuthorDesign and AuthorSections, and shared comment rows. Follow taps go straight to the view
 * model's toggleFollow.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.domain.model.TweetComment
import com.dalvovex.wufang.feature.component.noRippleClickable

/**
 * A blank subtitle or meta adds no line, so the defaults render only the title.
 */
@Composable
private fun DetailTitle(title: String, subtitle: String = "", meta: String = "") {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = TxPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        if (subtitle.isNotBlank()) Text(subtitle, color = TxSecondary, fontSize = 14.sp)
        if (meta.isNotBlank()) Text(meta, color = TxTertiary, fontSize = 12.sp)
    }
}

/**
 * The padding before the click modifier is a 16dp margin that does not react to taps; only the
 * symbol and its inner 8dp padding do. Followed shows "✓" in TxSecondary, otherwise "+" in
 * GreenText.
 */
@Composable
private fun FollowButton(followed: Boolean, onClick: () -> Unit) {
    Text(
        text = if (followed) "✓" else "+",
        color = if (followed) TxSecondary else GreenText,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .noRippleClickable(onClick = onClick)
            .padding(8.dp),
    )
}

/**
 * Keys join the comment id with its index, so two comments sharing an id still get distinct keys,
 * which LazyColumn requires. Id 7 at index 2 gives "comment-7-2".
 */
private fun LazyListScope.comments(comments: List<TweetComment>) {
    items(count = comments.size, key = { "comment-${comments[it].id}-$it" }) { index ->
        CommentItemContent(comments)(this, index)
    }
}

/** The "author_column/{authorId}" route: the author, the hot articles and all articles. */
@Composable
fun AuthorColumnDetailRoute(
    onBack: () -> Unit,
    onOpenArticle: (Long) -> Unit,
    viewModel: AuthorColumnDetailViewModel = hiltViewModel(),
) {
    // Collection pauses while the screen is below the started state and resumes with the latest
    // value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This is null for every state other than Success, which leaves the title empty until data
    // arrives.
    val success = uiState as? AuthorColumnUiState.Success
    AuthorDetailFrame(
        title = success?.author?.name.orEmpty(),
        isLoading = uiState is AuthorColumnUiState.Loading,
        isError = uiState is AuthorColumnUiState.Error,
        onBack = onBack,
    ) {
        // The frame calls content for any state that is neither Loading nor Error, so this return
        // leaves the body empty for any other state that is not a success.
        val state = success ?: return@AuthorDetailFrame
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "author") {
                Row {
                    Column(modifier = Modifier.weight(1f)) {
                        DetailTitle(state.author.name, state.author.professionalTitle, state.author.bio)
                    }
                    FollowButton(state.author.isFollowed, viewModel::toggleFollow)
                }
            }
            // Headers use fixed string keys, which cannot collide with the prefixed,
            // index-suffixed keys of the list items.
            item(key = "hot_header", content = ComposableSingletons.lambda2104918698)
            items(
                count = state.hotArticles.size,
                key = ArticleItemKey({ index, article -> "hot-${article.id}-$index" }, state.hotArticles),
            ) { index -> ArticleItemContent(index, state.hotArticles) }
            item(key = "articles_header", content = ComposableSingletons.lambda1727523160)
            // With no articles the placeholder item is added, and the following items block
            // contributes nothing.
            if (state.articles.isEmpty()) {
                item(key = "articles_empty", content = ComposableSingletons.lambda1346593417)
            }
            items(
                count = state.articles.size,
                key = ItemsIndexedKey({ index, article -> "article-${article.id}-$index" }, state.articles),
                contentType = ItemsIndexedContentType(state.articles),
            ) { index -> ItemsIndexedItemContent(state.articles, onOpenArticle, state)(this, index) }
            item(key = "bottom", content = ComposableSingletons.lambda1698443926)
        }
    }
}

/** The "kol_detail/{authorId}" route: the KOL's profile, stats and posts. */
@Composable
fun KOLDetailRoute(
    onBack: () -> Unit,
    viewModel: KOLDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state that is not UiState.Success gives null; the generic argument is not checked at run
    // time.
    val data = (uiState as? UiState.Success<KOLDetailData>)?.data
    AuthorDetailFrame(
        title = data?.author?.name.orEmpty(),
        isLoading = uiState is UiState.Loading,
        isError = data == null && uiState !is UiState.Loading,
        onBack = onBack,
    ) {
        val detail = data ?: return@AuthorDetailFrame
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "author") {
                Row {
                    Column(modifier = Modifier.weight(1f)) {
                        // The handle is shown with an "@" prefix added here.
                        DetailTitle(detail.author.name, "@" + detail.author.handle, detail.author.bio)
                    }
                    FollowButton(detail.author.isFollowed, viewModel::toggleFollow)
                }
            }
            item(key = "posts_header", content = ComposableSingletonsKOLDetailScreenKt.sectionHeaderItem)
            // Post keys follow the same id-plus-index pattern as comments, for example
            // "post-42-0".
            items(
                count = detail.socialPosts.size,
                key = SocialFeedKey({ index, post -> "post-${post.id}-$index" }, detail.socialPosts),
                contentType = SocialFeedContentType(detail.socialPosts),
            ) { index -> SocialFeedItem(detail.socialPosts)(this, index) }
            item(key = "more", content = ComposableSingletonsKOLDetailScreenKt.loadMoreItem)
        }
    }
}

/** The "report_column_detail/{columnId}" route: the column, its latest and past issues, comments. */
@Composable
fun ReportColumnDetailRoute(
    onBack: () -> Unit,
    viewModel: ReportColumnDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val detail = (uiState as? ReportColumnUiState.Success)?.detail
    AuthorDetailFrame(
        title = detail?.title.orEmpty(),
        isLoading = uiState is ReportColumnUiState.Loading,
        isError = uiState is ReportColumnUiState.Error,
        onBack = onBack,
    ) {
        val column = detail ?: return@AuthorDetailFrame
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "title") {
                DetailTitle(column.title, column.subtitle, "${column.author} · ${column.lastUpdated}")
            }
            // The latest issue adds an item only when it is present, and its click does nothing.
            column.latestIssue?.let { latest -> item(key = "latest") { ArchivedIssueItem(latest) {} } }
            // Past issues are keyed by issue number and index, for example "issue-12-0", and their
            // click handler is an empty lambda.
            items(
                count = column.archivedIssues.size,
                key = { "issue-${column.archivedIssues[it].issueNumber}-$it" },
                contentType = ReportColumnIssueContentTypeLambda(column.archivedIssues),
                itemContent = reportColumnIssueItemContent(column.archivedIssues) {},
            )
            // Comments are appended after the issues as further items of the same list.
            comments(column.comments)
        }
    }
}

/** The "report_article_detail/{articleId}" route: a report with its AI insights and sections. */
@Composable
fun ReportArticleDetailRoute(
    onBack: () -> Unit,
    viewModel: ReportArticleDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val detail = (uiState as? ReportArticleUiState.Success)?.detail
    // The toolbar shows the report series name, not the article's own title, which DetailTitle
    // shows below.
    AuthorDetailFrame(
        title = detail?.reportSeries.orEmpty(),
        isLoading = uiState is ReportArticleUiState.Loading,
        isError = uiState is ReportArticleUiState.Error,
        onBack = onBack,
    ) {
        val article = detail ?: return@AuthorDetailFrame
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "title") {
                DetailTitle(article.title, article.subtitle, "${article.author} · ${article.publishDate} · ${article.readCount}")
            }
            // Insights are keyed by position alone, as "insight-0", "insight-1" and so on, and
            // each is prefixed with a bullet.
            items(count = article.aiInsights.size, key = { "insight-$it" }) { index ->
                Text(
                    "• " + article.aiInsights[index],
                    color = TxSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                )
            }
            items(count = article.sections.size, key = { "section-$it" }) { index ->
                val section = article.sections[index]
                // listOfNotNull drops a missing part. "2" with "Risks" gives "2 Risks", a null
                // number gives just "Risks", and both null give an empty line.
                Text(
                    text = listOfNotNull(section.headingNumber, section.heading).joinToString(" "),
                    color = TxPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }
        }
    }
}

/** The "tag_detail/{tagId}" route: the tag, its briefing, related articles and comments. */
@Composable
fun TagDetailRoute(
    onBack: () -> Unit,
    viewModel: TagDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val detail = (uiState as? TagDetailUiState.Success)?.detail
    AuthorDetailFrame(
        title = detail?.displayName.orEmpty(),
        isLoading = uiState is TagDetailUiState.Loading,
        isError = uiState is TagDetailUiState.Error,
        onBack = onBack,
    ) {
        val tag = detail ?: return@AuthorDetailFrame
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "title") {
                // The English name fills the subtitle slot and the description fills the meta
                // slot; either one left blank is skipped.
                DetailTitle(tag.displayName, tag.englishName, tag.description)
            }
            // Related articles reuse the hot-article rows and are keyed with a "related-" prefix.
            items(
                count = tag.relatedArticles.size,
                key = ArticleItemKey({ index, article -> "related-${article.id}-$index" }, tag.relatedArticles),
            ) { index -> ArticleItemContent(index, tag.relatedArticles) }
            // Comments follow the related articles, and then a fixed bottom item ends the list.
            comments(tag.comments)
            item(key = "bottom", content = `ComposableSingletons$TagDetailScreenKt`.`lambda$-1099874712`)
        }
    }
}
