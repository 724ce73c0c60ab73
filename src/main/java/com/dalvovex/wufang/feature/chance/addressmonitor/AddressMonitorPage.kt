package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.AddressMonitorItemDto
import com.dalvovex.wufang.feature.chance.toColor
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.user.SubscriptionMoreActionDialog
import kotlinx.coroutines.launch

/**
 * Whale address monitor: the quota hero, the monitored addresses with their on/off switch and
 * more-actions (edit, delete), then the feed of triggered alerts. The bottom button adds one.
 */
@Composable
fun AddressMonitorPage(
    pageList: AddressMonitorViewModel,
    onBackClick: () -> Unit,
    onCreateItem: (AddressMonitorItemDto) -> Unit,
    onUpdateItem: (AddressMonitorItemDto) -> Unit,
    onToggleItem: (String, Boolean) -> Unit,
    onDeleteItem: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val actionDialogItemId = remember { mutableStateOf<String?>(null) }
    val actionDialogItemName = remember { mutableStateOf<String?>(null) }
    val actionDialogItem = remember { mutableStateOf<AddressMonitorItemDto?>(null) }
    // A non-null item shows the editor; an item without id is a new monitor.
    var editingItem by remember { mutableStateOf<AddressMonitorItemDto?>(null) }
    val pageUiState by pageList.pageUiState.collectAsStateWithLifecycle()
    val state = (pageUiState as? UiState.Success)?.data

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .navigationBarsPadding(),
    ) {
        Column(Modifier.fillMaxSize()) {
            DalvoVexToolBar(title = stringResource(R.string.address_monitor_title), onBackClick = onBackClick)
            DalvoVexPageList(
                contract = pageList,
                modifier = Modifier.weight(1f),
                header = { page -> AddressMonitorHero(page) },
                sticky = {
                    val items = state?.addressItems.orEmpty()
                    if (items.isNotEmpty()) {
                        item(key = "active_title") { ActiveTitleHeader() }
                        items(
                            count = items.size,
                            key = { index -> ItemKeyAt<AddressMonitorItemDto>({ it.id ?: "monitor_$index" }, items)(index) ?: index },
                            contentType = ContentTypeAt(DefaultContentType, items),
                        ) { index ->
                            AddressMonitorItemContent(index, items, onToggleItem, actionDialogItemId, actionDialogItemName, actionDialogItem)
                        }
                    }
                    item(key = "feed_title") { FeedTitleHeader() }
                },
            ) { feed ->
                items(
                    count = feed.size,
                    key = { index -> ItemKeyLookup<FeedItem>({ "feed_${it.id}_$index" }, feed)(index) ?: index },
                    contentType = ContentTypeLookup(DefaultContentType, feed),
                ) { index -> FeedItemContent(index, feed) }
                item(key = "bottom_spacer") { Spacer(Modifier.height(80.dp)) }
            }
        }
        AddMonitorButton(
            modifier = Modifier.align(Alignment.BottomCenter),
            onClick = { editingItem = AddressMonitorItemDto() },
        )
    }

    if (actionDialogItemId.value != null) {
        SubscriptionMoreActionDialog(
            address = actionDialogItemName.value ?: "",
            onEditClick = {
                editingItem = actionDialogItem.value
                actionDialogItemId.value = null
            },
            onDeleteClick = {
                onDeleteItem(actionDialogItemId.value!!)
                actionDialogItemId.value = null
            },
            onDismiss = { actionDialogItemId.value = null },
        )
    }

    editingItem?.let { item ->
        EditAddressMonitorDialog(
            item = item,
            onSave = { saved ->
                if (item.id == null) onCreateItem(saved) else onUpdateItem(saved)
                editingItem = null
            },
            onDismiss = { editingItem = null },
        )
    }
}

@Composable
private fun AddMonitorButton(modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg)
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .navigationBarsPadding(),
    ) {
        Text(
            text = stringResource(R.string.address_monitor_add_title),
            style = DalvovexTypography.mix14S,
            color = DalvovexColor.colors.onBrand,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(13.dp))
                .background(DalvovexColor.colors.brand500)
                .clickable(onClick = onClick)
                .padding(vertical = 13.dp),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
    }
}

/** Quota hero: tracked / limit, 24h alerts and live monitors. */
@Composable
internal fun ToolHero(state: AddressMonitorUiState) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(14.dp),
    ) {
        HeroValue("${state.trackedCount}/${state.totalLimit}", stringResource(R.string.address_monitor_tracked), Modifier.weight(1f))
        HeroValue(state.alerts24h.toString(), stringResource(R.string.address_monitor_alerts_24h), Modifier.weight(1f))
        HeroValue(state.realTimeMonitors.toString(), stringResource(R.string.address_monitor_realtime), Modifier.weight(1f))
    }
}

@Composable
private fun HeroValue(value: String, label: String, modifier: Modifier) {
    Column(modifier) {
        Text(value, style = DalvovexTypography.number18, color = DalvovexColor.colors.text1)
        Text(label, style = DalvovexTypography.mix11R, color = DalvovexColor.colors.text3, maxLines = 1)
    }
}

@Composable
internal fun SectionHeader(title: String) {
    Text(
        text = title,
        style = DalvovexTypography.cn14M,
        color = DalvovexColor.colors.text1,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
    )
}

/** One monitored address: name, shortened address (tap copies it), rule text and the switch. */
@Composable
internal fun AddressItemCard(
    item: AddressMonitorItemDto,
    onToggle: (Boolean) -> Unit,
    onMoreClick: () -> Unit,
) {
    val colors = DalvovexColor.colors
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    val copied = stringResource(R.string.address_monitor_copied)
    val address = item.targets?.firstOrNull()?.value.orEmpty()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable(onClick = onMoreClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                item.name.orEmpty(),
                style = DalvovexTypography.cn14M,
                color = colors.text1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            Switch(checked = item.status == true, onCheckedChange = onToggle)
        }
        if (address.isNotEmpty()) {
            Text(
                text = if (address.length > 10) "${address.take(6)}...${address.takeLast(4)}" else address,
                style = DalvovexTypography.en12R,
                color = colors.text2,
                modifier = Modifier.clickable { scope.launch { copyAddressToClipboard(clipboard, address, copied) } },
            )
        }
        val rule = listOfNotNull(
            item.thresholdValue?.let { "$it ${item.thresholdUnit.orEmpty()}".trim() },
            item.actionTypesText?.joinToString(" / "),
        ).filter { it.isNotBlank() }.joinToString(" · ")
        if (rule.isNotEmpty()) Text(rule, style = DalvovexTypography.mix11R, color = colors.text3)
    }
}

/** One feed entry: who and what, the flow line, amount and time. */
@Composable
internal fun FeedItemRow(item: FeedItem) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = when (item.type) {
                FeedType.IN -> "↓"
                FeedType.OUT -> "↑"
                FeedType.CALL -> "⚙"
            },
            style = DalvovexTypography.mix14S,
            color = item.amountColor.toColor(),
        )
        Column(Modifier.weight(1f)) {
            Text("${item.titleWho} ${item.titleAction}", style = DalvovexTypography.mix12M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(item.meta, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(item.amountText, style = DalvovexTypography.mix12M, color = item.amountColor.toColor())
            Text(item.timeText, style = DalvovexTypography.mix11R, color = colors.text3)
        }
    }
}
