/*
 * Shows a user's subscriptions as a refreshable list backed by a category-keyed ViewModel, plus a
 * dialog for per-item actions. The composable picks a ViewModel by category, tells it the type
 * once, and hands it to the shared refresh-list page as its contract. For a specific category it
 * draws a flat list; otherwise it groups items under headers that show total and enabled counts.
 * The local selectedItem state links the list and the dialog: tapping "more" on a row sets it, and
 * every dialog action clears it.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem

/**
 * onEditClick receives the selected item's id, or an empty string when the id is null.
 */
@Composable
fun SubscriptionTabContent(
    category: String?,
    onEditClick: (String) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The key gives each category its own ViewModel instance, while a null category and "all"
    // share the key "sub_list_all".
    val vm: SubscriptionTabListViewModel = hiltViewModel(key = "sub_list_${category ?: "all"}")

    // Holds the row whose "more" button was tapped; while it is non-null, the action dialog below
    // is shown.
    var selectedItem by remember { mutableStateOf<UserSubscribeItem?>(null) }
    // Keyed on vm, so setType runs once for each ViewModel instance rather than on every
    // recomposition.
    LaunchedEffect(vm) { vm.setType(category) }
    
    // The trailing lambda builds the lazy-list content from the items currently loaded in the
    // ViewModel.
    DalvoVexRefreshListPage(
        contract = vm,
        modifier = modifier.padding(horizontal = 16.dp),
        stateConfig = StateViewConfigDefaults.defaultConfig(emptyMessage = stringResource(R.string.user_res_fixed_1048))
    ) { listItems ->
        if (category != null && category != "all") {
            item { Spacer(modifier = Modifier.height(4.dp)) }
            // Rows with a null id fall back to their index as the key.
            items(
                count = listItems.size,
                key = { index -> listItems[index].id ?: index }
            ) { index ->
                val item = listItems[index]
                // remember keeps the same lambda across recompositions until vm or item changes; a
                // null id is sent as an empty string.
                val onToggle = remember(vm, item) { { isSubscribed: Boolean -> vm.updateSubscribeStatus(item.id ?: "", isSubscribed) } }
                val onMore = remember(item) { { selectedItem = item } }
                SubscribeListItem(
                    item = item,
                    onRelationChanged = onToggle,
                    onMoreClick = onMore,
                    modifier = Modifier.padding(bottom = 12.dp)
                )
            }
        } else {
            // groupBy keeps groups in order of first appearance. For categories [a, b, a] the
            // result is a with 2 items, then b with 1. A null category goes into "other".
            val grouped = listItems.groupBy { item -> item.category ?: "other" }
            grouped.forEach { (catKey, itemsInCat) ->
                item(key = "header_$catKey") {
                    // enabledCount counts only status == true, so null and false both count as
                    // disabled.
                    SubscribeCategoryHeader(
                        category = catKey,
                        totalCount = itemsInCat.size,
                        enabledCount = itemsInCat.count { it.status == true },
                        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
                    )
                }
                // The fallback key includes the category name so that id-less rows in different
                // groups get different keys.
                items(
                    count = itemsInCat.size,
                    key = { index -> itemsInCat[index].id ?: "cat_${catKey}_$index" }
                ) { index ->
                    val item = itemsInCat[index]
                    val onToggle = remember(vm, item) { { isSubscribed: Boolean -> vm.updateSubscribeStatus(item.id ?: "", isSubscribed) } }
                    val onMore = remember(item) { { selectedItem = item } }
                    SubscribeListItem(
                        item = item,
                        onRelationChanged = onToggle,
                        onMoreClick = onMore,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )
                }
            }
        }
        // This footer is added after both branches, so it follows the last row in either layout.
        item {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "列表已全部加载",
                style = DalvovexTypography.cn12M,
                color = DalvovexColor.colors.text3,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                textAlign = TextAlign.Center,
            )
        }
    }

    // 弹窗逻辑
    val currentItem = selectedItem
    // Reading the state into a local val lets the lambdas below capture a non-null item.
    if (currentItem != null) {
        // The dialog title uses the name unless it is null or blank, then falls back to the tag,
        // then to an empty string. Edit and delete each clear selectedItem, which closes the
        // dialog.
        SubscriptionMoreActionDialog(
            address = (currentItem.name ?: "").ifBlank { currentItem.tag ?: "" },
            onEditClick = {
                onEditClick(currentItem.id ?: "")
                selectedItem = null
            },
            onDeleteClick = {
                vm.deleteSubscription(currentItem.id ?: "")
                selectedItem = null
            },
            onDismiss = { selectedItem = null }
        )
    }

}

/**
 * Renders one group title row: an icon and localized label on the left, and the enabled-over-total
 * count on the right.
 */
@Composable
private fun SubscribeCategoryHeader(
    category: String,
    totalCount: Int,
    enabledCount: Int,
    modifier: Modifier = Modifier
) {
    // Any key not listed, including the "other" bucket for null categories, uses the last label.
    val labelKey = when (category) {
        "author_update" -> R.string.hardcoded_cn_3624
        "whale_wallet" -> R.string.hardcoded_cn_3623
        "theme_push" -> R.string.hardcoded_cn_3625
        "ai_monitor" -> R.string.hardcoded_cn_3627
        "finance_update" -> R.string.hardcoded_cn_3626
        "price_alert" -> R.string.hardcoded_cn_2376
        else -> R.string.hardcoded_cn_3628
    }
    val label = stringResource(labelKey)
    // Unknown categories get the "report" icon, matching the fallback label above.
    val iconType = when (category) {
        "author_update" -> "kol"
        "whale_wallet" -> "whale"
        "theme_push" -> "tag"
        "ai_monitor" -> "ai"
        "finance_update" -> "project"
        "price_alert" -> "price"
        else -> "report"
    }
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            CategoryIcon(iconType, DalvovexColor.colors.text3),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.Unspecified
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = label,
            style = DalvovexTypography.cn10M,
            color = DalvovexColor.colors.text3
        )
        // The weighted spacer takes up the free width and pushes the count text to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        Text(
            text = buildAnnotatedString {
                append("$totalCount 条 · ")
                // With 5 items of which 3 are enabled, the text reads "5 条 · 3" followed by the
                // suffix, and only the 3 uses the text2 color.
                withStyle(SpanStyle(color = DalvovexColor.colors.text2)) { append("$enabledCount") }
                append(stringResource(R.string.hardcoded_cn_3629))
            },
            style = DalvovexTypography.cn10M,
            color = DalvovexColor.colors.text3
        )
    }
}
