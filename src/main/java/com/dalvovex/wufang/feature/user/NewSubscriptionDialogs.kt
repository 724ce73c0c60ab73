/*
 * Bottom-sheet pickers for a subscription form: one chooses a trigger type from a fixed list, the
 * other searches for a target through a view model and lists the results. TriggerTypeDialog marks
 * the option whose title equals selectedTitle, and on a tap calls onSelect and then onDismiss.
 * SubscribeTargetSearchDialog passes its type to the view model, binds the header's search field
 * to the view model's keyword, and hands the result rows to DalvoVexRefreshListPage. A tapped
 * search row only calls onSelect, so closing that sheet is left to the caller.
 * SubscribeTargetSearchItem builds each row from whichever DTO fields are non-empty.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.feature.component.BottomSheetSearchParams
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

/* ─────────── Trigger type picker ─────────── */

val TRIGGER_TYPE_OPTIONS = listOf(
    TriggerTypeOption("价格突破 ⩾", "代币价格超过指定值"),
    TriggerTypeOption("价格跌破 ⩽", "代币价格低于指定值"),
    TriggerTypeOption("24H 涨幅 ⩾", "24 小时涨幅超过百分比"),
    TriggerTypeOption("24H 跌幅 ⩾", "24 小时跌幅超过百分比"),
    TriggerTypeOption("价格突破移动均线", "突破 MA20 / MA50 / MA200"),
)

/**
 * The selection is matched by exact title text. A selectedTitle that matches no option, such as an
 * empty one, leaves every row unmarked.
 */
@Composable
internal fun TriggerTypeDialog(
    selectedTitle: String,
    onSelect: (TriggerTypeOption) -> Unit,
    onDismiss: () -> Unit,
) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DalvoVexBottomSheetHeader(
                title = stringResource(R.string.hardcoded_cn_2369),
                onClose = onDismiss,
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                contentPadding = PaddingValues(top = 8.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Rows are emitted in list order with no key, so each row is identified by its
                // position.
                items(TRIGGER_TYPE_OPTIONS) { option ->
                    val isSelected = option.title == selectedTitle
                    // The clip comes before the background so the highlight keeps the rounded
                    // corners. The clickable comes before the padding so the padded edge is also
                    // tappable.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                if (isSelected) DalvovexColor.colors.brand.copy(
                                    alpha = 0.08f,
                                ) else Color.Transparent
                            )
                            .clickable {
                                // The choice is passed on before the sheet is asked to close, so
                                // the caller has it by the time dismissal runs.
                                onSelect(option)
                                onDismiss()
                            }
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = option.title,
                                color = DalvovexColor.colors.text1,
                                style = DalvovexTypography.cn16M,
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = option.desc,
                                color = DalvovexColor.colors.text3,
                                style = DalvovexTypography.cn14R,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        // Only the selected row gets the check icon. Other rows leave the trailing
                        // space empty, and the weighted text column fills it.
                        if (isSelected) {
                            Icon(
                                painterResource(R.drawable.ic_check),
                                contentDescription = null,
                                tint = DalvovexColor.colors.brand,
                                modifier = Modifier.size(18.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/* ─────────── generic target search picker ─────────── */

@Composable
internal fun SubscribeTargetSearchDialog(
    type: String,
    title: String,
    onSelect: (SearchResultItemDto) -> Unit,
    onDismiss: () -> Unit,
    placeholder: String = "搜索名称 / 合约地址等",
    viewModel: SubscribeTargetSearchViewModel = hiltViewModel(),
) {
    // The keyword is read with lifecycle awareness. It both feeds the search field and decides
    // whether an empty result shows the hint.
    val keyword by viewModel.keyword.collectAsStateWithLifecycle()
    // Keyed on type, this runs on the first composition and again only when type changes. Changes
    // to the title, placeholder or callbacks do not re-run it.
    LaunchedEffect(type) { viewModel.initType(type) }

    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        // The sheet takes at most 85% of the available height. The list below it uses weight(1f)
        // to take whatever the header leaves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.85f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DalvoVexBottomSheetHeader(
                title = title,
                onClose = onDismiss,
                search = BottomSheetSearchParams(
                    query = keyword,
                    onQueryChange = viewModel::onKeywordChange,
                    placeholder = placeholder,
                ),
            )
            // The list state is remembered here, rather than inside the list page, so the effect
            // below can scroll it.
            val listState = rememberLazyListState()
            // Jump back to the top whenever the search type changes
            LaunchedEffect(type) {
                // This shares the type key with the initType effect above, so a new type both
                // re-initialises the view model and resets the scroll.
                listState.scrollToItem(0)
            }
            // The view model is passed as the list page's contract. The lambda below receives its
            // current items and adds them to the list.
            DalvoVexRefreshListPage(
                contract = viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                stateConfig = StateViewConfigDefaults.defaultConfig(
                    backgroundColor = Color.Transparent,
                ),
                listState = listState,
            ) { list ->
                if (list.isEmpty() && keyword.isNotEmpty()) {
                    // The hint appears only when a non-empty keyword gave no results. An empty
                    // list with an empty keyword adds no items here.
                    item { SearchEmptyHint() }
                } else {
                    // Items are keyed by id, and Compose lazy lists reject duplicate keys, so ids
                    // must be unique within one result list. A tap reports the item but does not
                    // close the sheet.
                    items(list, key = { it.id }) { item ->
                        SubscribeTargetSearchItem(item = item, onClick = { onSelect(item) })
                    }
                }
            }
        }
    }
}

/**
 * The row has three parts: an avatar, a weighted text column, and an optional price column on the
 * right. Each part falls back across alternative DTO fields.
 */
@Composable
internal fun SubscribeTargetSearchItem(
    item: SearchResultItemDto,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo is preferred, with image as the fallback. For example, logo "" and image
        // "a.png" loads "a.png". If both are empty, a letter avatar is drawn instead.
        if (!item.logo.ifEmpty { item.image }.isEmpty()) {
            DalvoVexAsyncImage(
                model = item.logo.ifEmpty { item.image },
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.1f)),
                contentDescription = null,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(DalvovexColor.colors.brand.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center,
            ) {
                // This shows the first character of title, or of name when title is empty, in
                // upper case. For example, title "" and name "bitcoin" shows "B". If both are
                // empty, it shows "?".
                Text(
                    text = item.title.ifEmpty { item.name }.firstOrNull()?.uppercase() ?: "?",
                    color = DalvovexColor.colors.brand,
                    style = DalvovexTypography.en16S,
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The symbol layout is used when either symbol field is set, and symbol wins over
            // tokenSymbol. For example, symbol "" and tokenSymbol "eth" shows "ETH".
            if (item.tokenSymbol.isNotEmpty() || item.symbol.isNotEmpty()) {
                val sym = item.symbol.ifEmpty { item.tokenSymbol }.uppercase()
                val name = item.title.ifEmpty { item.name }
                Text(
                    text = sym,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en14S,
                )
                // The comparison is made against the upper-cased symbol and is case-sensitive. So
                // name "ETH" is hidden, but name "eth" is still shown under "ETH".
                if (name.isNotEmpty() && name != sym) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = name,
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.cn12R,
                    )
                }
            } else {
                // Rows with no symbol lead with the title, or the name when the title is empty, in
                // the Chinese medium style.
                Text(
                    text = item.title.ifEmpty { item.name },
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.cn14M,
                )
                val subtitle = item.tokenSymbol.ifEmpty { item.org }
                // When the subtitle is empty, it is omitted together with its spacer, so the title
                // stands alone.
                if (subtitle.isNotEmpty()) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = subtitle,
                        color = DalvovexColor.colors.text3,
                        style = if (item.tokenSymbol.isNotEmpty()) DalvovexTypography.en12R else DalvovexTypography.cn12R,
                    )
                }
            }
        }
        // The right-hand column, and the spacer before it, appear only when there is a price or a
        // 24h change to show.
        if (item.price.isNotEmpty() || item.change24h.isNotEmpty()) {
            Spacer(Modifier.width(12.dp))
            Column(horizontalAlignment = Alignment.End) {
                if (item.price.isNotEmpty()) {
                    // A dollar sign is added unless one is already there. For example, "12.5"
                    // becomes "$12.5", and "$12.5" stays as it is.
                    val priceText = if (item.price.startsWith("$")) item.price else "$${item.price}"
                    Text(
                        text = priceText,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.number14,
                    )
                }
                if (item.change24h.isNotEmpty()) {
                    Spacer(Modifier.height(2.dp))
                    val change = item.change24h
                    // Only a leading "-" counts as negative and gets the down colour. Everything
                    // else gets the up colour, with a "+" added if it is missing. For example,
                    // "-3.2%" and "+1.5%" stay as they are, "1.5%" becomes "+1.5%", and "0"
                    // becomes "+0".
                    val isNegative = change.startsWith("-")
                    val prefix = if (isNegative) "" else if (change.startsWith("+")) "" else "+"
                    Text(
                        text = "$prefix$change",
                        color = if (isNegative) DalvovexColor.colors.down else DalvovexColor.colors.up,
                        style = DalvovexTypography.number12,
                    )
                }
            }
        }
    }
}
