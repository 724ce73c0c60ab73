/*
 * Shows the price-alert screen: a toolbar, a paged list and an add button laid over the bottom of
 * the list. Active alerts come from the contract's page UI state, and history records come from
 * the page list's own data. Local state drives two dialogs. Tapping delete on an active card opens
 * the more-action dialog. The edit dialog opens whenever `editingItem` is set, either to a blank
 * item from the add button or to the chosen alert via Edit. All changes go out through the
 * callbacks, so this page keeps no alert data of its own.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.viewmodel.PageListContract
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.user.SubscriptionMoreActionDialog

/**
 * 价格异动列表页面
 *
 * 顶部工具栏 + DalvoVexPageList 包裹的内容区 + 底部新增按钮。
 */
@Composable
fun PriceAlertPage(
    contract: PageListContract<PriceAlertUiState, List<PriceAlertHistoryItem>>,
    onBackClick: () -> Unit,
    onToggleAlert: (String, Boolean) -> Unit,
    onSaveAlert: (PriceAlertItem) -> Unit = {},
    onDeleteAlert: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // `actionDialogItemId` decides whether the more-action dialog is shown. The name and item are
    // set from the same card at the same moment and are only read while the id is non-null.
    // Closing the dialog clears only the id, and the next open overwrites the other two.
    var actionDialogItemId by remember { mutableStateOf<String?>(null) }
    var actionDialogItemName by remember { mutableStateOf<String?>(null) }
    var actionDialogItem by remember { mutableStateOf<PriceAlertItem?>(null) }
    // When this is non-null, the edit dialog is shown. The add button sets it to a blank item
    // (operator UP, `isOn` true), and Edit in the more-action dialog sets it to the chosen alert,
    // so one dialog handles both adding and editing.
    var editingItem by remember { mutableStateOf<PriceAlertItem?>(null) }

    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED and
    // keeps the last value otherwise.
    val pageUiState by contract.pageUiState.collectAsStateWithLifecycle()
    // Any state other than Success gives null here, so the active section is hidden while loading
    // or on error. History items still arrive through the page list lambda.
    val uiData = (pageUiState as? UiState.Success)?.data

    // Using a Box lets the bottom bar be aligned to BottomCenter on top of the list instead of
    // taking space in the Column.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .navigationBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // 顶部工具栏
            DalvoVexToolBar(
                title = stringResource(R.string.hardcoded_cn_2134),
                onBackClick = onBackClick,
            )

            // 内容区
            DalvoVexPageList(
                contract = contract,
                modifier = Modifier.weight(1f),
                // The empty state of the page list shows this text.
                stateConfig = StateViewConfigDefaults.defaultConfig(
                    emptyMessage = stringResource(R.string.hardcoded_cn_2195),
                ),
            ) { historyItems ->
                // 进行中的异动
                if (uiData != null && uiData.activeAlerts.isNotEmpty()) {
                    // Each header is added only when its section has entries, and a fixed string
                    // key keeps its identity stable across recompositions.
                    item(key = "active_alerts_header") {
                        SectionLabel(stringResource(R.string.hardcoded_cn_2196))
                    }
                    // Cards are keyed by alert id. The delete action does not delete directly: it
                    // stores the id, a label made from the coin symbol, and the item, which opens
                    // the more-action dialog.
                    items(uiData.activeAlerts, key = { it.id }) { alert ->
                        PriceAlertItemCard(
                            item = alert,
                            onToggle = { enabled ->
                                onToggleAlert(alert.id, enabled)
                            },
                            onDeleteClick = {
                                actionDialogItemId = alert.id
                                actionDialogItemName = "${alert.coinSymbol} 价格异动"
                                actionDialogItem = alert
                            },
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp),
                        )
                    }
                }

                // 历史异动
                if (historyItems.isNotEmpty()) {
                    // History header. It appears only when the page list has delivered at least
                    // one record.
                    item(key = "history_alerts_header") {
                        SectionLabel(stringResource(R.string.hardcoded_cn_2197))
                    }
                    // History records are keyed by their own id and shown read-only, with no
                    // callbacks.
                    items(historyItems, key = { it.id }) { record ->
                        PriceAlertHistoryCard(
                            item = record,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        )
                    }
                }

                // This keeps the last card from sitting under the overlaid bottom bar, which is a
                // 46dp button plus 10dp padding above and below (66dp) before the navigation-bar
                // inset.
                item(key = "bottom_spacer") {
                    Spacer(Modifier.height(80.dp))
                }
            }
        }

        // 底部新增按钮
        PriceAlertBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            onAddClick = {
                editingItem = PriceAlertItem(
                    id = "",
                    coinSymbol = "",
                    coinName = "",
                    targetValue = 0.0,
                    currentPriceOrValue = 0.0,
                    operator = AlertOperator.UP,
                    isOn = true,
                    isNear = false,
                    progressPercent = 0f,
                    distanceText = "",
                    statusText = "",
                    statusType = AlertStatusType.WATCH,
                    distanceType = AlertDistanceType.UP,
                    iconText = "",
                    iconBgGradientColors = listOf(0xFF8B8B8B, 0xFF8B8B8B),
                )
            },
        )
    }

    // 更多操作弹窗
    if (actionDialogItemId != null) {
        // The item name goes in as `address`. Edit copies the stored item into `editingItem`
        // before clearing the id, so the edit dialog opens as this one closes. Delete reads the id
        // with `!!`, which holds because this dialog is composed only while the id is non-null,
        // and each callback clears the id only after using it.
        SubscriptionMoreActionDialog(
            address = actionDialogItemName ?: "",
            onEditClick = {
                editingItem = actionDialogItem
                actionDialogItemId = null
            },
            onDeleteClick = {
                onDeleteAlert(actionDialogItemId!!)
                actionDialogItemId = null
            },
            onDismiss = {
                actionDialogItemId = null
            },
        )
    }

    // 编辑弹窗（新增或编辑）
    editingItem?.let { item ->
        EditPriceAlertDialog(
            item = item,
            onSave = { savedItem ->
                onSaveAlert(savedItem)
                editingItem = null
            },
            onDismiss = { editingItem = null },
        )
    }
}

// ---- Bottom bar ----

@Composable
private fun PriceAlertBottomBar(
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit,
) {
    // The colour is read during composition so the draw lambda below captures a plain value.
    val borderColor = DalvovexColor.colors.border
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg)
            .drawBehind {
                // A 1dp stroke centred at y = 0.5dp covers y 0 to 1dp, a full-width top border. It
                // is drawn before the padding is applied, so it spans the whole bar.
                drawLine(
                    color = borderColor,
                    start = Offset(0f, 0.5.dp.toPx()),
                    end = Offset(size.width, 0.5.dp.toPx()),
                    strokeWidth = 1.dp.toPx(),
                )
            }
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
            .navigationBarsPadding(),
    ) {
        // The clip comes before the background and clickable, so both the fill and the press
        // ripple follow the 13dp rounded shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(DalvovexColor.colors.tool)
                .clickable(onClick = onAddClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `contentDescription` is null because the Text beside the icon already names the
            // action.
            Icon(
                imageVector = rememberAddIcon(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White,
            )
            // This 6dp gap separates the icon from the label. The Row centres both as one group.
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.hardcoded_cn_2135),
                color = Color.White,
                style = DalvovexTypography.mix14S,
            )
        }
    }
}

// ---- Add icon ----

@Composable
private fun rememberAddIcon(): ImageVector = remember {
    // `remember` builds the vector once per composition entry instead of on every recomposition.
    // The 24-unit viewport is scaled to 18dp.
    ImageVector.Builder(
        defaultWidth = 18.dp,
        defaultHeight = 18.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // The outline traces a plus sign centred at (12, 12). The horizontal bar spans x 5 to 19
        // at y 11 to 13, and the vertical bar spans y 5 to 19 at x 11 to 13, each 2 units thick.
        path(fill = SolidColor(Color.White)) {
            moveTo(19f, 13f)
            horizontalLineTo(13f)
            verticalLineTo(19f)
            horizontalLineTo(11f)
            verticalLineTo(13f)
            horizontalLineTo(5f)
            verticalLineTo(11f)
            horizontalLineTo(11f)
            verticalLineTo(5f)
            horizontalLineTo(13f)
            verticalLineTo(11f)
            horizontalLineTo(19f)
            verticalLineTo(13f)
            // Closing the path joins the last point back to the start at (19, 13), so the fill
            // covers the whole cross.
            close()
        }
    }.build()
}
