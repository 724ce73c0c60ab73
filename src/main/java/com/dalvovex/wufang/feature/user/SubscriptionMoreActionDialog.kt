/*
 * Shows a bottom sheet for one subscription entry: the address as a one-line header, then an edit
 * row and a delete row. The rows only call the edit and delete callbacks. Closing the sheet goes
 * through onDismiss, which is handed to the sheet component.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** 订阅项的更多操作：编辑或删除。 */
@Composable
fun SubscriptionMoreActionDialog(
    address: String,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            // MiddleEllipsis keeps the start and the end of a long address on one line and cuts
            // the middle. For example, a long address shows its first and last characters with an
            // ellipsis between them.
            Text(address, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp), color = DalvovexColor.colors.text3,
                style = DalvovexTypography.cn12R, maxLines = 1, overflow = TextOverflow.MiddleEllipsis)
            // The modifier order matters here. Because clickable comes before padding, the whole
            // padded row (20dp on every side) is the touch target. The test tag names the row for
            // UI tests.
            Text(
                stringResource(R.string.subscription_action_edit),
                modifier = Modifier.fillMaxWidth().clickable(onClick = onEditClick).padding(20.dp).testTag("subscription_edit"),
                color = DalvovexColor.colors.text1, style = DalvovexTypography.cn16R,
            )
            // Same row shape as edit, but drawn in the down colour to set it apart. It is tagged
            // subscription_delete.
            Text(
                stringResource(R.string.subscription_action_delete),
                modifier = Modifier.fillMaxWidth().clickable(onClick = onDeleteClick).padding(20.dp).testTag("subscription_delete"),
                color = DalvovexColor.colors.down, style = DalvovexTypography.cn16R,
            )
        }
    }
}
