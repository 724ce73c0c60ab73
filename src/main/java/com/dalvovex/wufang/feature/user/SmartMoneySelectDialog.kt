/*
 * Shows a bottom-sheet picker where the user searches address entries and picks one, and draws
 * each result with a colored initial badge and keyword highlighting. SmartMoneySelectDialog binds
 * the header's search field to the view model's keyword flow. It also passes the same view model
 * to DalvoVexRefreshListPage as the contract that supplies the result list. Each result is drawn
 * by SmartMoneyItemView, which gives the current keyword to HighlightedText for both the label and
 * the shortened address. Tapping a row only calls onSelect with that SearchResultItemDto; the
 * dialog does not call onDismiss by itself after a selection.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.EmptyStateView
import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.feature.component.BottomSheetSearchParams
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

import kotlin.math.abs

@Composable
fun SmartMoneySelectDialog(
    onDismiss: () -> Unit,
    onSelect: (SearchResultItemDto) -> Unit,
    viewModel: SubscribeTargetSearchViewModel = hiltViewModel(),
) {
    // The header field and the highlighting in every row read this one collected keyword, which
    // onKeywordChange updates.
    val keyword by viewModel.keyword.collectAsStateWithLifecycle()

    // The effect is keyed on Unit, so initType("addresses") runs once when the dialog enters
    // composition, not on recomposition or keyword changes.
    LaunchedEffect(Unit) {
        viewModel.initType("addresses")
    }

    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DalvoVexBottomSheetHeader(
                title = stringResource(R.string.smart_money_select_title),
                onClose = onDismiss,
                search = BottomSheetSearchParams(
                    query = keyword,
                    onQueryChange = viewModel::onKeywordChange,
                    placeholder = stringResource(R.string.smart_money_search_placeholder),
                )
            )

            Spacer(Modifier.height(12.dp))

            val listState = rememberLazyListState()
            // Keyed on Unit, this reset to the first row runs once when this list state is first
            // composed.
            LaunchedEffect(Unit) {
                listState.scrollToItem(0)
            }

            // 搜索无结果且有关键字时，展示搜索为空
            DalvoVexRefreshListPage(
                contract = viewModel,
                modifier = Modifier.weight(1f, fill = false),
                listState = listState,
                enablePullRefresh = false,
                stateConfig = StateViewConfigDefaults.defaultConfig(
                    backgroundColor = Color.Transparent
                ),
            ) { list ->
                if (list.isEmpty() && keyword.isNotEmpty()) {
                    // An empty list with an empty keyword takes the else branch, and itemsIndexed
                    // over nothing draws no empty-state view. The empty-state row fills 90% of the
                    // list's parent height.
                    item {
                        EmptyStateView(
                            imageResId = R.drawable.ic_empty_state_search,
                            title = "没有找到相关搜索结果",
                            modifier = Modifier.fillParentMaxHeight(0.9f)
                        )
                    }
                } else {
                    itemsIndexed(list) { index, item ->
                        SmartMoneyItemView(item = item, keyword = keyword, onClick = { onSelect(item) })
                        // A divider is drawn only while index < lastIndex, so three rows get two
                        // dividers and none follows the last row.
                        if (index < list.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 20.dp),
                                thickness = 0.5.dp,
                                color = DalvovexColor.colors.divider
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The whole row width is clickable and calls onClick. Inside the row, the avatar, the text column
 * and the balance column are laid out left to right, and the text column takes the leftover width
 * through weight(1f).
 */
@Composable
fun SmartMoneyItemView(
    item: SearchResultItemDto,
    keyword: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar initial
        val colors = remember {
            listOf(
                Color(0xFF2862FF),
                Color(0xFF9D28FF),
                Color(0xFF00CE9B),
                Color(0xFF28A4FF),
                Color(0xFFFF6B1A),
                Color(0xFF9D5CFF)
            )
        }
        val bgColor = remember(item.address, colors) {
            // For a negative hash, hashCode % size is negative, and abs maps it into 0..5. For
            // example, a hash of -13 gives -13 % 6 = -1, which becomes index 1. The color is keyed
            // on the address string, so a given address always gets the same color.
            colors[abs(item.address.hashCode() % colors.size)]
        }
        // An empty label falls back to "W". A label "alice" gives "A".
        val initial = item.label.firstOrNull()?.toString()?.uppercase() ?: "W"

        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(bgColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = initial,
                color = Color.White,
                style = DalvovexTypography.mix14S
            )
        }

        Spacer(Modifier.width(12.dp))

        // Label + Address
        Column(modifier = Modifier.weight(1f)) {
            // An empty label falls back to the full address, which then also appears in shortened
            // form on the second line.
            val displayLabel = if (item.label.isEmpty()) item.address else item.label
            HighlightedText(
                text = displayLabel,
                query = keyword,
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            // Only addresses longer than ten characters are shortened, to the first 6 and last 4
            // characters. For example, "0x1234567890abcd" becomes "0x1234...abcd".
            val displayAddress = if (item.address.length > 10) {
                "${item.address.take(6)}...${item.address.takeLast(4)}"
            } else {
                item.address
            }
            // Highlighting runs on the shortened string, so a keyword that matches only the hidden
            // middle characters is not highlighted here.
            HighlightedText(
                text = displayAddress,
                query = keyword,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.en12R,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        Spacer(Modifier.width(16.dp))

        // Value (Balance, Platform)
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = item.balance,
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.number14
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = item.platform,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.en12R
            )
        }
    }
}

/**
 * Draws text with every case-insensitive occurrence of query colored in the theme's brand color,
 * while color applies to the rest. The annotated string is rebuilt only when the text, query or
 * brand color changes.
 */
@Composable
private fun HighlightedText(
    text: String,
    query: String,
    color: Color,
    style: TextStyle,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    modifier: Modifier = Modifier
) {
    val brandColor = DalvovexColor.colors.brand
    val annotatedString = remember(text, query, brandColor) {
        buildAnnotatedString {
            // This early return is also needed by the loop below. indexOf with an empty query
            // returns startIndex itself, so startIndex would never advance.
            if (query.isEmpty()) {
                append(text)
                return@buildAnnotatedString
            }

            val lowerText = text.lowercase()
            val lowerQuery = query.lowercase()
            var startIndex = 0

            while (startIndex < text.length) {
                // Matching uses lowercased copies of both strings, but the appended substrings
                // come from the original text, so the original casing is kept. For example, text
                // "0xAbC123" with query "abc" appends "0x", then a highlighted "AbC", then "123".
                val index = lowerText.indexOf(lowerQuery, startIndex)
                if (index == -1) {
                    append(text.substring(startIndex))
                    break
                }

                append(text.substring(startIndex, index))
                withStyle(SpanStyle(color = brandColor)) {
                    append(text.substring(index, index + query.length))
                }
                // Searching resumes after the whole match, so matches never overlap. For example,
                // "aaa" with query "aa" highlights only the first two characters.
                startIndex = index + query.length
            }
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        style = style,
        maxLines = maxLines,
        overflow = overflow
    )
}
