/*
 * Renders one news headline as a card with its title, time, a row of coin, AI tag and AI question
 * chips, a cover image and an inline AI answer panel. NewsItemCard and NewsChips each get a
 * NewsAiChatViewModel from hiltViewModel and build a per-item key with newsAiKey. A question-chip
 * click passes that key, the question and the stored answer at the same index to showLocalAnswer.
 * NewsAiInlineResult then shows the view model's state only when its contentKey equals this item's
 * key. Cards under one ViewModelStoreOwner get the same view model instance, so this key check
 * keeps the answer under the item that asked.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowOutward
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil3.compose.AsyncImage
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.MarkdownText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.theme.toDalvoVexMixedFontText
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.remote.dto.ChatContentContext
import com.dalvovex.wufang.data.remote.dto.NewsAiTagDto
import com.dalvovex.wufang.data.remote.dto.NewsCoinDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import com.dalvovex.wufang.feature.home.HomeTabState
import com.dalvovex.wufang.util.gradientBrush
import kotlin.math.max

/**
 * 标准新闻卡片。
 */
@Composable
fun NewsItemCard(
    item: NewsHeadlineDto,
    onNewsClick: (NewsHeadlineDto) -> Unit,
    modifier: Modifier = Modifier
) {
    val navController = LocalNavController.current
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so sibling
    // cards on the same screen read and write one shared uiState.
    val aiViewModel: NewsAiChatViewModel = hiltViewModel()
    val aiUiState by aiViewModel.uiState.collectAsStateWithLifecycle()
    val userPreferences = LocalUserPreferences.current
    // The flag is recomputed only when the readerTagSettings value changes, not on every
    // recomposition.
    val showAiQuery = remember(userPreferences.readerTagSettings) {
        userPreferences.readerTagSettings.showAiQuery
    }
    // The same key goes to showLocalAnswer and to NewsAiInlineResult, so the panel opens only
    // under the card whose chip was clicked.
    val aiKey = item.newsAiKey()

    // Clicks on the whole card go through openUrlOnClick with the item's navigationUrl and call
    // onNewsClick. Padding is applied after the background, so the background also covers the
    // vertical padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .openUrlOnClick(item.navigationUrl) { onNewsClick(item) }
            .background(DalvovexColor.colors.bg)
            .padding(vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width left after the fixed-width cover on
            // the right.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.title.toDalvoVexMixedFontText(),
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.h4,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // A null or blank publishTimeDesc falls back to the raw publishTime.
                Text(
                    text = item.publishTimeDesc.takeIf { !it.isNullOrBlank() } ?: item.publishTime,
                    modifier = Modifier.fillMaxWidth(),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.caption,
                    maxLines = 1,
                )

                // The answer is looked up in aiQuestionAnswers by the clicked question's index. A
                // missing entry gives getOrNull null, and orEmpty turns that into an empty answer
                // instead of throwing.
                NewsChipFlow(
                    coinList = item.coins,
                    aiTagList = item.aiTags,
                    aiQuestionList = item.aiQuestions,
                    onAiQuestionClick = { questionIndex, question ->
                        aiViewModel.showLocalAnswer(
                            contentKey = aiKey,
                            context = ChatContentContext.News(item.id),
                            question = question,
                            answer = item.aiQuestionAnswers.getOrNull(questionIndex).orEmpty(),
                        )
                    },
                )
            }
            // The cover sits to the right of the text column and keeps its fixed size, so only the
            // text column grows or shrinks.
            NewsCover(item)
        }

        // The inline answer spans the full card width below the title row, and it is composed only
        // when the reader enables AI questions.
        if (showAiQuery) {
            NewsAiInlineResult(aiUiState, aiKey, navController, aiViewModel)
        }
    }
}

/**
 * Shows the chip row and inline AI panel of a headline without its title, time, cover or card
 * click handler. It uses the same view model wiring and keying as NewsItemCard.
 */
@Composable
fun NewsChips(
    item: NewsHeadlineDto
) {
    val navController = LocalNavController.current
    val aiViewModel: NewsAiChatViewModel = hiltViewModel()
    val aiUiState by aiViewModel.uiState.collectAsStateWithLifecycle()
    val userPreferences = LocalUserPreferences.current
    val showAiQuery = remember(userPreferences.readerTagSettings) {
        userPreferences.readerTagSettings.showAiQuery
    }
    val aiKey = item.newsAiKey()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NewsChipFlow(
            coinList = item.coins,
            aiTagList = item.aiTags,
            aiQuestionList = item.aiQuestions,
            onAiQuestionClick = { questionIndex, question ->
                aiViewModel.showLocalAnswer(
                    contentKey = aiKey,
                    context = ChatContentContext.News(item.id),
                    question = question,
                    answer = item.aiQuestionAnswers.getOrNull(questionIndex).orEmpty(),
                )
            },
        )

        if (showAiQuery) {
            NewsAiInlineResult(aiUiState, aiKey, navController, aiViewModel)
        }
    }
}

@Composable
fun NewsChipFlow(
    coinList: List<NewsCoinDto>,
    aiTagList: List<NewsAiTagDto>,
    aiQuestionList: List<String>,
    onAiQuestionClick: (questionIndex: Int, question: String) -> Unit,
) {
    // Reads three reader tag flags and builds the chip list in this order: up to three coins, then
    // AI tags, then at most one AI question.
    val navController = LocalNavController.current
    val userPreferences = LocalUserPreferences.current
    val showToken = remember(userPreferences.readerTagSettings) {
        userPreferences.readerTagSettings.showToken
    }
    val showSentiment = remember(userPreferences.readerTagSettings) {
        userPreferences.readerTagSettings.showSentiment
    }
    val showAiQuery = remember(userPreferences.readerTagSettings) {
        userPreferences.readerTagSettings.showAiQuery
    }
    val legendColors = getLegendColors()
    // When showToken is off, no coin chips appear and they do not count toward the first line.
    val visibleCoins = if (showToken) coinList.take(3) else emptyList()
    val visibleAiTags = if (showSentiment) aiTagList else emptyList()
    // The count covers only coins and tags, so the question chip always falls into the wrapped
    // group. For example, 3 coins, 2 tags and 1 question give baseItemCount 5, and the question is
    // the sixth child.
    val firstLineCount = visibleCoins.size + visibleAiTags.size

    NewsChipFlowLayout(
        baseItemCount = firstLineCount,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Accent colours cycle through legendColors by position. With four colours, coin indexes
        // 0..2 use colours 0..2.
        visibleCoins.forEachIndexed { index, itemCoin ->
            C_Chip(
                text = itemCoin.symbol,
                iconUrl = itemCoin.logo,
                accentColor = legendColors[index % legendColors.size],
            ) {
                // Coin detail is opened by id, or by symbol when the id is blank.
                navController.navigate(
                    AppRoutes.coinDetail(itemCoin.id.ifBlank { itemCoin.symbol })
                )
            }
        }

        visibleAiTags.forEach { itemTag ->
            AIChip(itemTag.name, itemTag.option)
        }

        if (showAiQuery) {
            // Only the first question is shown, so the index passed to onAiQuestionClick is always
            // 0.
            aiQuestionList.take(1).forEachIndexed { index, question ->
                AiQAChip(text = question) {
                    onAiQuestionClick(index, question)
                }
            }
        }
    }
}

/**
 * Keeps the first [baseItemCount] chips on one line when everything does not fit,
 * and wraps the remaining chips onto following lines.
 */
@Composable
private fun NewsChipFlowLayout(
    baseItemCount: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The policy object is rebuilt only when baseItemCount changes. Otherwise the same measurement
    // logic is reused across recompositions.
    val measurePolicy = remember(baseItemCount) {
        object : MeasurePolicy {
            /**
             * Gives the width of a row of chips: the sum of their widths plus one gap between each
             * neighbour, computed in Long. For example, widths 40 and 50 with a 6 px gap give 96.
             * An empty line gives 0.
             */
            private fun lineWidth(horizontalGap: Int, lineItems: List<Placeable>): Long {
                if (lineItems.isEmpty()) return 0L
                return lineItems.sumOf { it.width.toLong() } +
                    horizontalGap.toLong() * (lineItems.size - 1).toLong()
            }

            /**
             * The tallest chip sets the line height. An empty line has height 0.
             */
            private fun lineHeight(lineItems: List<Placeable>): Int =
                lineItems.maxOfOrNull { it.height } ?: 0

            /**
             * Places chips left to right starting at x 0 and centres each one vertically within
             * the line's height. It returns the y just below the line, so callers can chain lines.
             */
            private fun Placeable.PlacementScope.placeLine(
                horizontalGap: Int,
                lineItems: List<Placeable>,
                top: Int,
            ): Int {
                val height = lineHeight(lineItems)
                var x = 0
                lineItems.forEach { placeable ->
                    placeable.placeRelative(
                        x,
                        top + (height - placeable.height) / 2,
                    )
                    // Each chip moves x by its own width plus the gap, matching the spacing
                    // lineWidth assumes.
                    x += placeable.width + horizontalGap
                }
                return top + height
            }

            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // The same 6 dp gap is used between chips on a line and between lines.
                val horizontalGap = 6.dp.roundToPx()
                // Dropping the minimums lets each chip take its natural size, even when the parent
                // forces a minimum width or height.
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val placeables = measurables.map { it.measure(childConstraints) }
                // coerceIn keeps the split valid when baseItemCount is negative or larger than the
                // number of children.
                val firstLineCount = baseItemCount.coerceIn(0, placeables.size)
                val firstLineCandidates = placeables.take(firstLineCount)
                val wrappedCandidates = placeables.drop(firstLineCount)
                // With unbounded width, maxWidth becomes Long.MAX_VALUE, so the single-line width
                // never exceeds it and nothing wraps.
                val maxWidth = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth.toLong()
                } else {
                    Long.MAX_VALUE
                }
                val noWrapWidth = lineWidth(horizontalGap, placeables)
                // Wrapping happens only when all chips together, gaps included, are wider than the
                // available width. Otherwise everything stays on one line regardless of
                // baseItemCount.
                val shouldWrap = noWrapWidth > maxWidth
                val firstLine = mutableListOf<Placeable>()
                val wrappedLines = mutableListOf<List<Placeable>>()

                if (shouldWrap) {
                    var walkingLineWidth = 0L
                    // The first line is filled greedily from the base chips and stops at the first
                    // chip that would overflow. For example, with maxWidth 200, gap 6 and widths
                    // 80, 90 and 60, the running widths are 80, 176, then 242; the loop breaks
                    // there, so the first line holds two chips.
                    for (placeable in firstLineCandidates) {
                        val nextWidth = walkingLineWidth +
                            (if (firstLine.isEmpty()) 0 else horizontalGap) +
                            placeable.width
                        if (nextWidth > maxWidth) break
                        firstLine += placeable
                        walkingLineWidth = nextWidth
                    }

                    // The remaining chips are packed greedily into new lines, which always start
                    // with at least one chip.
                    var currentLine = mutableListOf<Placeable>()
                    var currentLineWidth = 0L
                    wrappedCandidates.forEach { placeable ->
                        val nextWidth = currentLineWidth +
                            (if (currentLine.isEmpty()) 0 else horizontalGap) +
                            placeable.width
                        // A line is closed only when it already holds a chip, so a single chip
                        // wider than maxWidth still gets a line of its own instead of looping or
                        // being skipped.
                        if (currentLine.isNotEmpty() && nextWidth > maxWidth) {
                            wrappedLines += currentLine
                            currentLine = mutableListOf()
                            currentLineWidth = 0
                        }
                        currentLine += placeable
                        // Only chips after the first on a line add a gap, so the running width
                        // matches lineWidth for that line.
                        currentLineWidth += if (currentLine.size == 1) {
                            placeable.width
                        } else {
                            horizontalGap + placeable.width
                        }
                    }
                    if (currentLine.isNotEmpty()) wrappedLines += currentLine
                }

                // When wrapped, the content width is the widest line. Otherwise it is the
                // single-line width already computed.
                val contentWidth = if (shouldWrap) {
                    max(lineWidth(horizontalGap, firstLine), wrappedLines.maxOfOrNull {
                        lineWidth(horizontalGap, it)
                    } ?: 0L)
                } else {
                    noWrapWidth
                }
                // The height adds up the line heights, with one gap between consecutive lines. The
                // gap between the first line and the wrapped lines is added only when both exist,
                // which is the same rule placement uses below.
                val contentHeight = if (shouldWrap) {
                    lineHeight(firstLine) +
                        (if (firstLine.isNotEmpty() && wrappedLines.isNotEmpty()) horizontalGap else 0) +
                        wrappedLines.sumOf { lineHeight(it) } +
                        (wrappedLines.size - 1).coerceAtLeast(0) * horizontalGap
                } else {
                    lineHeight(placeables)
                }

                // The Long width is clamped to Int.MAX_VALUE before converting, so a very large
                // sum cannot wrap to a negative Int.
                val layoutWidth = contentWidth.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                // With a bounded width, the layout fills maxWidth instead of shrinking to its
                // content. Both dimensions are then clamped into the incoming constraints.
                return layout(
                    width = constraints.constrainWidth(
                        if (constraints.hasBoundedWidth) constraints.maxWidth else layoutWidth
                    ),
                    height = constraints.constrainHeight(contentHeight),
                ) {
                    // The unwrapped case places every child on one line at the top.
                    if (!shouldWrap) {
                        placeLine(horizontalGap, placeables, 0)
                        return@layout
                    }

                    // Lines are stacked from the top. The gap logic here must match contentHeight,
                    // or chips would be placed outside the reported height.
                    var top = placeLine(horizontalGap, firstLine, 0)
                    if (firstLine.isNotEmpty() && wrappedLines.isNotEmpty()) {
                        top += horizontalGap
                    }
                    wrappedLines.forEachIndexed { index, lineItems ->
                        top = placeLine(horizontalGap, lineItems, top)
                        if (index != wrappedLines.lastIndex) {
                            top += horizontalGap
                        }
                    }
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

/**
 * Shows the shared AI answer panel with a fade and expand animation, but only for the item whose
 * key matches state.contentKey. Dismiss, retry and follow-up clicks go straight to the view model.
 */
@Composable
fun NewsAiInlineResult(
    state: NewsAiChatUiState,
    contentKey: String,
    navController: NavHostController,
    viewModel: NewsAiChatViewModel
) {
    // Both conditions are needed: visible alone would open the panel under every card that shares
    // the view model.
    AnimatedVisibility(
        visible = state.visible && state.contentKey == contentKey,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The panel's enter and exit animations also cover this spacer, so the 12 dp gap
            // appears and disappears with it.
            Spacer(Modifier.height(12.dp))
            // Continue closes the inline panel, hands the question to HomeTabState to open the AI
            // chat, and navigates to home only when the current route is not already home.
            NewsAiAnswerCard(
                state = state,
                onDismiss = viewModel::dismiss,
                onRetry = viewModel::retry,
                onFollowUpClick = viewModel::askFollowUp,
                onContinue = {
                    viewModel.dismiss()
                    HomeTabState.openAiChatWithReturn(state.question)
                    if (navController.currentDestination?.route != "home") {
                        // popUpTo home, non-inclusive, clears the destinations stacked above home,
                        // and launchSingleTop avoids pushing a second copy of it.
                        navController.navigate("home") {
                            popUpTo("home") { inclusive = false }
                            launchSingleTop = true
                        }
                    }
                }
            )
        }
    }
}

/**
 * Builds the key from the id, or the title when the id is blank, or as a last resort publishTime
 * plus "-" plus the item's hashCode. For example, id "123" gives "news:123".
 */
private fun NewsHeadlineDto.newsAiKey(): String =
    "news:${id.ifBlank { title.ifBlank { publishTime + "-" + hashCode().toString() } }}"

/**
 * Lays out the answer panel as a header row (badge, question, close button), a scrollable body
 * (answer, progress, error, follow-ups) and a full-width continue button. The streaming flag
 * decides which body parts can be used.
 */
@Composable
private fun NewsAiAnswerCard(
    state: NewsAiChatUiState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onFollowUpClick: (String) -> Unit,
    onContinue: () -> Unit,
) {
    // The same shape is used for clipping, the background and the border, so all three share the
    // rounded outline.
    val cardShape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(
                Brush.verticalGradient(
                    0f to DalvovexColor.colors.upBg.copy(alpha = 0.92f),
                    0.62f to DalvovexColor.colors.surface1,
                    1f to DalvovexColor.colors.surface1,
                )
            )
            .border(
                width = 1.dp,
                color = DalvovexColor.colors.brand500.copy(alpha = 0.08f),
                shape = cardShape,
            )
            .padding(top = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            AiBadge()
            // weight(1f) lets the question take the space between the badge and the close button,
            // so a long question is cut to two lines instead of pushing the close button out.
            Text(
                text = state.question,
                modifier = Modifier.weight(1f),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14S,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The close button is a 20 dp circle whose click calls onDismiss with no ripple,
            // because indication is null.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(DalvovexColor.colors.surface3.copy(alpha = 0.82f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_dialog_close),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = DalvovexColor.colors.text3,
                )
            }
        }

        // The body is capped at 270 dp and scrolls inside the card, so a long streamed answer does
        // not push the continue button off screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 270.dp)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A blank answer is not rendered, so before the first text arrives only the progress
            // row shows.
            if (state.answer.isNotBlank()) {
                MarkdownText(
                    markdown = state.answer,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.mix14R.copy(lineHeight = 23.sp),
                    isTextSelectable = true,
                )
            }

            if (state.isStreaming) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = DalvovexColor.colors.brand500,
                        strokeWidth = 2.dp,
                    )
                    // A blank progressLabel falls back to the generic connecting string.
                    Text(
                        text = state.progressLabel.takeIf { it.isNotBlank() }
                            ?: stringResource(R.string.information_ai_connecting),
                        color = DalvovexColor.colors.text2,
                        style = DalvovexTypography.mix11M,
                    )
                }
            }

            // The error row only appears when errorMessage is non-null, and it is clickable for
            // retry only while nothing is streaming.
            state.errorMessage?.let { errorMessage ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(DalvovexColor.colors.downBg)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = !state.isStreaming,
                            onClick = onRetry,
                        )
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = errorMessage.ifBlank {
                            stringResource(R.string.information_ai_analysis_failed)
                        },
                        modifier = Modifier.weight(1f),
                        color = DalvovexColor.colors.down,
                        style = DalvovexTypography.mix11M,
                    )
                    // The refresh icon is shown under the same condition as the click, so the icon
                    // appears only when a tap will actually retry.
                    if (!state.isStreaming) {
                        Icon(
                            imageVector = Icons.Rounded.Refresh,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                            tint = DalvovexColor.colors.down,
                        )
                    }
                }
            }

            // Follow-up chips are hidden while streaming, so a new question cannot be asked during
            // an answer.
            if (state.followUps.isNotEmpty() && !state.isStreaming) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // At most three follow-ups are shown. Each click sends that chip's own text to
                    // onFollowUpClick.
                    state.followUps.take(3).forEach { followUp ->
                        Text(
                            text = followUp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .background(DalvovexColor.colors.surface2)
                                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(999.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onFollowUpClick(followUp) },
                                )
                                .padding(horizontal = 11.dp, vertical = 7.dp),
                            color = DalvovexColor.colors.text2,
                            style = DalvovexTypography.mix11M,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }

        HorizontalDivider(color = DalvovexColor.colors.divider)
        // Padding is applied before height, clip and click. The 44 dp button is therefore inset by
        // the padding, and taps in the padding area do not trigger onContinue.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .height(44.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(DalvovexColor.colors.brandSolid)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onContinue,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.information_continue_exploring),
                color = DalvovexColor.colors.onBrand,
                style = DalvovexTypography.mix14S,
            )
            Spacer(Modifier.width(7.dp))
            Icon(
                imageVector = Icons.Rounded.ArrowOutward,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = DalvovexColor.colors.onBrand,
            )
        }
    }
}

/**
 * Loads the headline image at a fixed 110 by 80 dp, cropped to fill and clipped to rounded
 * corners. The gradient background is drawn beneath the image, so it shows wherever no image
 * pixels cover it.
 */
@Composable
private fun NewsCover(dto: NewsHeadlineDto) {
    val coverShape = RoundedCornerShape(10.dp)
    AsyncImage(
        model = dto.imageUrl,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 12.dp, top = 3.5.dp, bottom = 3.5.dp)
            .width(110.dp)
            .height(80.dp)
            .clip(coverShape)
            .background(
                gradientBrush(
                    listOf(
                        DalvovexColor.colors.surface3,
                        DalvovexColor.colors.surface2,
                    )
                )
            )
            .border(1.dp, DalvovexColor.colors.border, coverShape),
        contentScale = ContentScale.Crop,
    )
}
