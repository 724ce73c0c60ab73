/*
 * Builds the message centre. MessageViewModel supplies the tab list and the mark-all-read action,
 * and each visible tab gets its own MessageTabViewModel, keyed by tab key, for its refreshable
 * list. Tapping a message first marks it read in the tab view model.
 * MessageRouteDispatcher.dispatchFromList then turns the message's fields into a route string,
 * which opens a login-reminder dialog, is ignored, or is navigated to. Mark-all-read reaches the
 * tab view models through markAllReadEvent, which each of them collects.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * 消息中心：页签来自 [MessageViewModel]，每个页签一个 [MessageTabViewModel]（按 key 区分）。
 * 点击条目先标记已读，再按 [MessageRouteDispatcher.dispatchFromList] 跳转。
 */
@Composable
fun MessageRoute(
    onBack: () -> Unit,
    onNotificationManagement: () -> Unit,
    viewModel: MessageViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    // Saveable, so the chosen tab survives recreation. It is a plain index and is clamped later
    // against the current tab list.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // Holds the message whose reminder dialog is open, and null means no dialog. It uses plain
    // remember, so an open dialog is not restored after recreation.
    var loginReminder by remember { mutableStateOf<MessageItem?>(null) }

    Column(Modifier.fillMaxSize().background(DalvovexColor.colors.bg1).statusBarsPadding()) {
        DalvoVexToolBar(title = stringResource(R.string.message_title), onBackClick = onBack)
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.End) {
            // This only tells the screen view model. Tab lists learn of it through
            // markAllReadEvent, which is collected in MessageTabList.
            Text(
                stringResource(R.string.message_mark_all_read),
                modifier = Modifier.clickable(onClick = viewModel::markAllRead).padding(8.dp),
                color = DalvovexColor.colors.brand,
                style = DalvovexTypography.cn12R,
            )
            Text(
                stringResource(R.string.message_notification_settings),
                modifier = Modifier.clickable(onClick = onNotificationManagement).padding(8.dp),
                color = DalvovexColor.colors.text2,
                style = DalvovexTypography.cn12R,
            )
        }
        // isEmpty lets DalvoVexPage handle an empty tab list. The content clamps selectedTab with
        // coerceIn(0, lastIndex), which needs at least one tab. For example, a saved index of 4
        // with three tabs selects index 2.
        DalvoVexPage(
            uiState = uiState,
            onRetry = viewModel::loadTabs,
            isEmpty = { it.tabs.isEmpty() },
        ) { data ->
            val tab = data.tabs[selectedTab.coerceIn(0, data.tabs.lastIndex)]
            Column(Modifier.fillMaxSize()) {
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Labels are highlighted by equality with the clamped tab, so after clamping
                    // the highlighted label matches the list shown below.
                    data.tabs.forEachIndexed { index, item ->
                        MessageTabLabel(item, selected = item == tab) { selectedTab = index }
                    }
                }
                MessageTabList(
                    type = tab.key,
                    messageViewModel = viewModel,
                    onOpen = { message ->
                        val route = MessageRouteDispatcher.dispatchFromList(
                            type = message.type,
                            childType = message.childType,
                            typeKey = message.typeKey,
                            targetId = message.targetId,
                            linkUrl = message.linkUrl,
                        )
                        when (route) {
                            // The reminder action opens the in-screen dialog instead of
                            // navigating. "messages" keeps the user here, and any other string
                            // goes to navController.navigate as a route.
                            ROUTE_ACTION_LOGIN_REMINDER_DIALOG -> loginReminder = message
                            "messages" -> Unit
                            else -> navController.navigate(route)
                        }
                    },
                )
            }
        }
    }

    // Drawn outside the page column, so it does not depend on the page state. Dismissing clears
    // the held message.
    loginReminder?.let { message ->
        LoginReminderDialog(message = message, onDismiss = { loginReminder = null })
    }
}

@Composable
private fun MessageTabLabel(tab: MessageTab, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.clickable(onClick = onClick).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            tab.label,
            color = if (selected) DalvovexColor.colors.text1 else DalvovexColor.colors.text3,
            style = if (selected) DalvovexTypography.cn14M else DalvovexTypography.cn14R,
        )
        // The unread count appears only when it is above zero.
        if (tab.unreadCount > 0) {
            Spacer(Modifier.width(4.dp))
            Text(tab.unreadCount.toString(), color = DalvovexColor.colors.down, style = DalvovexTypography.number11)
        }
    }
}

@Composable
private fun MessageTabList(type: String, messageViewModel: MessageViewModel, onOpen: (MessageItem) -> Unit) {
    // The key gives each tab type its own view model in the current owner's store, so switching
    // back to a tab reuses its earlier instance and list.
    val viewModel = hiltViewModel<MessageTabViewModel>(key = "message_tab_$type")
    // Keyed on the view model, so this runs once for each instance entering composition, not on
    // every recomposition. A blank key is passed to setType as null. The type is set before
    // collectMarkAllRead starts, which matters if that call suspends for the effect's lifetime.
    LaunchedEffect(viewModel) {
        viewModel.setType(type.ifBlank { null })
        viewModel.collectMarkAllRead(messageViewModel.markAllReadEvent)
    }
    // Item keys use the message id and fall back to the position string when the id is blank.
    DalvoVexRefreshListPage(viewModel, Modifier.padding(horizontal = 16.dp)) { items ->
        items(items.size, key = { items[it].id.ifBlank { it.toString() } }) { index ->
            val item = items[index]
            // markItemAsRead is called before onOpen, so the read request is made even when the
            // tap navigates away.
            MessageListItem(
                item = item,
                onClick = {
                    viewModel.markItemAsRead(item)
                    onOpen(item)
                },
                onOperation = { operation -> viewModel.handleOperation(item, operation) },
            )
        }
    }
}

@Composable
private fun MessageListItem(item: MessageItem, onClick: () -> Unit, onOperation: (MessageOperation) -> Unit) {
    // resolve may return null. In that case the icon circle uses surface2 and shows no icon.
    val style = MessageStyleResolver.resolve(item.type, item.childType, item.typeKey)
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1).clickable(onClick = onClick).padding(12.dp),
    ) {
        Box(
            Modifier.size(36.dp).clip(CircleShape).background(style?.iconBackground ?: DalvovexColor.colors.surface2),
            contentAlignment = Alignment.Center,
        ) {
            style?.let { Icon(it.icon, contentDescription = null, tint = it.iconTint, modifier = Modifier.size(20.dp)) }
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.title, modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.cn14M, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A small unread dot, drawn only while isRead is false.
                if (!item.isRead) Box(Modifier.size(8.dp).clip(CircleShape).background(DalvovexColor.colors.down))
            }
            Spacer(Modifier.height(4.dp))
            // Blank content falls back to aiSummary, and below that a blank relativeTime falls
            // back to time.
            Text(item.content.ifBlank { item.aiSummary }, color = DalvovexColor.colors.text2,
                style = DalvovexTypography.cn12R, maxLines = 3, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            Text(item.relativeTime.ifBlank { item.time }, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
            // Action buttons appear only when the item has operations and is not yet operated.
            // Each tap passes this item and the operation to handleOperation.
            if (item.operations.isNotEmpty() && !item.isOperated) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item.operations.forEach { operation ->
                        TextButton(onClick = { onOperation(operation) }) {
                            Text(operation.label, style = DalvovexTypography.cn12R)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LoginReminderDialog(message: MessageItem, onDismiss: () -> Unit) {
    // eventsData may be null; in that case only the message content is shown.
    val events = message.eventsData
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.user_common_ok)) } },
        title = { Text(message.title) },
        text = {
            Column {
                Text(message.content)
                if (events != null) {
                    // deviceName falls back to device when blank. Any field that is still blank is
                    // left out instead of being shown as an empty line.
                    listOf(events.deviceName.ifBlank { events.device }, events.location, events.ipAddress, events.loginTime)
                        .filter { it.isNotBlank() }
                        .forEach { Text(it, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R) }
                }
            }
        },
    )
}
