/*
 * Keeps old, new and confirm passwords in local state and, on submit, passes all three strings as
 * typed to AccountSecurityViewModel.updatePassword. The success callback shows a toast and goes
 * back, and the error callback shows the message it receives. A submitting flag disables the
 * button from the tap until one of these callbacks fires.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * 修改登录密码：旧密码、新密码、确认密码，经 [AccountSecurityViewModel.updatePassword] 提交，成功后返回。
 */
@Composable
fun ChangePasswordRoute(
    onBack: () -> Unit,
    viewModel: AccountSecurityViewModel = hiltViewModel(),
) {
    // Held with plain remember, so typed passwords are dropped if the activity is recreated.
    var oldPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Set to true on the tap and reset to false only inside onSuccess or onError. If neither
    // callback runs, the button stays disabled.
    var submitting by remember { mutableStateOf(false) }
    // Read during composition because stringResource is composable and cannot be called from
    // inside the onSuccess lambda.
    val successText = stringResource(R.string.change_password_success)

    Column(Modifier.fillMaxSize().background(DalvovexColor.colors.bg1).statusBarsPadding()) {
        DalvoVexToolBar(title = stringResource(R.string.change_password_title), onBackClick = onBack)
        Column(Modifier.fillMaxWidth().padding(24.dp)) {
            AuthField(oldPassword, { oldPassword = it }, stringResource(R.string.change_password_old_hint),
                {}, tag = "old_password", isPassword = true)
            Spacer(Modifier.height(12.dp))
            AuthField(newPassword, { newPassword = it }, stringResource(R.string.auth_password_hint),
                {}, tag = "new_password", isPassword = true)
            Spacer(Modifier.height(12.dp))
            AuthField(confirmPassword, { confirmPassword = it }, stringResource(R.string.auth_confirm_password_hint),
                {}, tag = "confirm_password", isPassword = true)
            Spacer(Modifier.height(32.dp))
            // No matching or emptiness check is done here, so empty fields are submitted as empty
            // strings.
            PrimaryButton(stringResource(R.string.change_password_submit), enabled = !submitting, tag = "change_password_submit") {
                submitting = true
                // onBack runs after the toast and only on success. On error the fields keep their
                // values so the user can try again.
                viewModel.updatePassword(
                    oldPassword, newPassword, confirmPassword,
                    onSuccess = {
                        submitting = false
                        DalvoVexToast.success(successText)
                        onBack()
                    },
                    onError = {
                        submitting = false
                        DalvoVexToast.error(it)
                    },
                )
            }
        }
    }
}
