/*
 * Shows the account-cancellation explanation with a continue button that only sets a local flag to
 * open a confirm dialog. Only the dialog's confirm action calls
 * CancelAccountViewModel.cancelAccount, passing onCancelDone as its success callback, so the view
 * model is not involved until the user confirms.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * 注销账号：说明页 → 二次确认弹窗 → cancelAccountV2，成功后 [onCancelDone]。
 */
@Composable
fun CancelAccountRoute(
    onBack: () -> Unit,
    onCancelDone: () -> Unit,
    viewModel: CancelAccountViewModel = hiltViewModel(),
) {
    // Held with plain remember, so an open dialog is not restored after activity recreation. False
    // means only the explanation page is visible.
    var showConfirm by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().background(DalvovexColor.colors.bg1).statusBarsPadding()) {
        DalvoVexToolBar(title = stringResource(R.string.cancel_account_title), onBackClick = onBack)
        // weight(1f) gives the explanation all the spare height, which pins the continue button to
        // the bottom of the outer column.
        Column(Modifier.fillMaxWidth().weight(1f).padding(24.dp)) {
            Text(stringResource(R.string.cancel_account_desc), color = DalvovexColor.colors.text2, style = DalvovexTypography.cn14R)
        }
        // Tapping here only opens the dialog; nothing is sent to the view model from this button.
        Button(
            onClick = { showConfirm = true },
            modifier = Modifier.fillMaxWidth().padding(24.dp).height(50.dp).testTag("cancel_account_continue"),
            content = ComposableSingletonsCancelAccountScreenKt.lambda286694172,
        )
    }

    // Dismissing and the cancel button both just clear the flag. Confirm clears the flag first, so
    // the dialog closes at once while cancelAccount runs, and passes onCancelDone through as
    // onSuccess. No error callback is passed from here.
    if (showConfirm) {
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            title = { Text(stringResource(R.string.cancel_account_dialog_title)) },
            text = { Text(stringResource(R.string.cancel_account_dialog_desc)) },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }, content = ComposableSingletonsCancelAccountScreenKt.lambda1800257456)
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showConfirm = false
                        viewModel.cancelAccount(onSuccess = onCancelDone)
                    },
                    modifier = Modifier.testTag("cancel_account_confirm"),
                    content = ComposableSingletonsCancelAccountScreenKt.lambda773178055,
                )
            },
        )
    }
}
