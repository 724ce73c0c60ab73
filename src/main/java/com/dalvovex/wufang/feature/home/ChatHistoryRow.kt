/*
 * Draws the rows of the chat history drawer: a plain status line for its loading, empty and error
 * states, and one row per past chat whose title opens the chat while two icons rename or delete
 * it. Renaming runs through a dialog local to the row: the edit icon flips a remembered flag, the
 * dialog edits a copy of the title, and only the confirm button hands the new title to the caller.
 * Delete goes straight to the caller, with no confirmation step here.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.noRippleClickable

/** One line of the history drawer's loading, empty and error states. */
@Composable
internal fun ChatHistoryStatusText(text: String) {
    Text(
        text = text,
        style = DalvovexTypography.body,
        color = DalvovexColor.colors.text3,
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
    )
}

/** One past chat: its title, opened on tap, with rename and delete actions. */
@Composable
internal fun ChatHistoryRow(
    item: ChatHistoryUiItem,
    onClick: () -> Unit,
    onDelete: (ChatHistoryUiItem) -> Unit,
    onRename: (ChatHistoryUiItem, String) -> Unit,
) {
    val colors = DalvovexColor.colors
    // Kept with remember, not rememberSaveable, so an open dialog lasts only while this row stays
    // composed; a row scrolled out of the drawer's list or a recreated screen starts with the
    // dialog closed.
    var renaming by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title only the width the two icons leave, and one ellipsized line
        // keeps a long title from pushing the icons off the row.
        Text(
            text = item.title,
            style = DalvovexTypography.body,
            color = colors.text1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        Spacer(Modifier.width(8.dp))
        // Only opens the dialog; nothing reaches the caller until the user confirms.
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = stringResource(R.string.home_chat_history_rename),
            tint = colors.text3,
            modifier = Modifier.size(18.dp).noRippleClickable { renaming = true },
        )
        Spacer(Modifier.width(12.dp))
        // Deletes at once through onDelete with the whole item; the row itself asks for no
        // confirmation.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = stringResource(R.string.home_chat_history_delete),
            tint = colors.text3,
            modifier = Modifier.size(18.dp).noRippleClickable { onDelete(item) },
        )
    }
    if (renaming) {
        // Remembered inside the if, so the draft is dropped whenever the dialog leaves the
        // composition and each reopening starts again from item.title.
        var title by remember { mutableStateOf(item.title) }
        // Dismissing by back or by tapping outside closes the dialog without calling onRename, the
        // same as the cancel button; confirm closes it first and then passes the item and the
        // edited title.
        AlertDialog(
            onDismissRequest = { renaming = false },
            // A window of the platform's dialog width never got idle with its field under the start command.
            properties = DialogProperties(usePlatformDefaultWidth = false),
            title = { Text(stringResource(R.string.home_chat_history_rename)) },
            text = { OutlinedTextField(value = title, onValueChange = { title = it }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    renaming = false
                    onRename(item, title)
                }) { Text(stringResource(R.string.home_chat_history_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { renaming = false }) { Text(stringResource(R.string.hardcoded_common_cancel)) }
            },
        )
    }
}

