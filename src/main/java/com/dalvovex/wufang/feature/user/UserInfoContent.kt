package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.SocialAccountItemDto

/** 可编辑的资料字段；[apiField] 为 updateUserInfo 的字段名，[successMessage] 为保存成功提示。 */
enum class UserInfoField(val apiField: String, val successMessage: String = "保存成功") {
    Nickname("nickname"),
    Name("name"),
    Handle("handle"),
    Introduction("introduction"),
    Birthday("birthday"),
    Gender("sex"),
    Website("website"),
    Mobile("mobile"),
    Avatar("avatar"),
}

private val genderOptions = listOf("男", "女", "保密")

/**
 * 编辑资料主体：头像（系统头像 / 拍照 / 相册）、文本字段、性别、生日、第三方账号、注销入口。
 * 第三方行点击时回调 (平台, 是否已绑定, 账号名)。
 */
@Composable
fun UserInfoContent(
    uiState: UserInfoUiState,
    onDeleteAccount: () -> Unit,
    onUpdateUserInfo: (UserInfoField, String) -> Unit,
    onRefreshAvatarList: () -> Unit,
    onThirdPartyResult: (String, Boolean, String) -> Unit,
    onCameraClick: () -> Unit,
    onAlbumClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val user = uiState.userInfo
    var editing by remember { mutableStateOf<UserInfoField?>(null) }
    var showChangeAvatar by remember { mutableStateOf(false) }
    var showSystemAvatar by remember { mutableStateOf(false) }

    if (uiState.isLoadingUserInfo && user == null) {
        Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }

    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        MenuGroup {
            Row(
                Modifier.fillMaxWidth().clickable { showChangeAvatar = true }.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.user_info_avatar), modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
                Box(Modifier.size(44.dp).clip(CircleShape).background(DalvovexColor.colors.surface2)) {
                    val avatar = uiState.pendingAvatarUri ?: user?.avatar
                    if (!avatar.isNullOrBlank()) DalvoVexAsyncImage(model = avatar, modifier = Modifier.size(44.dp))
                }
                Spacer(Modifier.width(6.dp))
                IconChevron()
            }
            MenuRow(stringResource(R.string.user_info_nickname), user?.nickname) { editing = UserInfoField.Nickname }
            MenuRow(stringResource(R.string.user_info_name), user?.name) { editing = UserInfoField.Name }
            MenuRow(stringResource(R.string.user_info_handle), user?.handle) { editing = UserInfoField.Handle }
            MenuRow(stringResource(R.string.user_info_gender), UserInfoViewModel.sexToDisplayText(user?.sex)) { editing = UserInfoField.Gender }
            MenuRow(stringResource(R.string.user_info_birthday), user?.birthday) { editing = UserInfoField.Birthday }
            MenuRow(stringResource(R.string.user_info_introduction), user?.introduction) { editing = UserInfoField.Introduction }
            MenuRow(stringResource(R.string.user_info_website), user?.website) { editing = UserInfoField.Website }
            MenuRow(stringResource(R.string.user_info_mobile), user?.mobile) { editing = UserInfoField.Mobile }
        }
        Spacer(Modifier.height(16.dp))
        MenuGroup {
            val social = user?.socialAccounts
            ThirdPartyRow("google", stringResource(R.string.user_info_google), social?.google, onThirdPartyResult)
            ThirdPartyRow("apple", stringResource(R.string.user_info_apple), social?.apple, onThirdPartyResult)
            ThirdPartyRow("twitter", stringResource(R.string.user_info_twitter), social?.twitter, onThirdPartyResult)
            ThirdPartyRow("telegram", stringResource(R.string.user_info_telegram), social?.telegram, onThirdPartyResult)
        }
        Spacer(Modifier.height(16.dp))
        MenuGroup {
            MenuRow(stringResource(R.string.user_info_delete_account), onClick = onDeleteAccount)
        }
    }

    if (showChangeAvatar) {
        ChangeAvatarDialog(
            onDismiss = { showChangeAvatar = false },
            onSystemAvatar = {
                showChangeAvatar = false
                showSystemAvatar = true
                onRefreshAvatarList()
            },
            onCamera = { showChangeAvatar = false; onCameraClick() },
            onGallery = { showChangeAvatar = false; onAlbumClick() },
        )
    }
    if (showSystemAvatar) {
        SystemAvatarDialog(
            avatarList = uiState.avatarList,
            currentAvatar = user?.avatar,
            isLoading = uiState.isLoadingAvatarList,
            onDismiss = { showSystemAvatar = false },
            onRetry = onRefreshAvatarList,
            onSelect = { url ->
                showSystemAvatar = false
                onUpdateUserInfo(UserInfoField.Avatar, url)
            },
        )
    }
    when (val field = editing) {
        null, UserInfoField.Avatar -> Unit
        UserInfoField.Birthday -> BirthdayPickerDialog(
            currentBirthday = user?.birthday.orEmpty(),
            onDismiss = { editing = null },
            onConfirm = { editing = null; onUpdateUserInfo(UserInfoField.Birthday, it) },
        )
        UserInfoField.Gender -> GenderPickerDialog(
            current = UserInfoViewModel.sexToDisplayText(user?.sex),
            onDismiss = { editing = null },
            onConfirm = { editing = null; onUpdateUserInfo(UserInfoField.Gender, it) },
        )
        else -> EditFieldDialog(
            initial = when (field) {
                UserInfoField.Nickname -> user?.nickname
                UserInfoField.Name -> user?.name
                UserInfoField.Handle -> user?.handle
                UserInfoField.Introduction -> user?.introduction
                UserInfoField.Website -> user?.website
                else -> user?.mobile
            }.orEmpty(),
            onDismiss = { editing = null },
            onConfirm = { editing = null; onUpdateUserInfo(field, it) },
        )
    }
}

@Composable
private fun ThirdPartyRow(platform: String, title: String, account: SocialAccountItemDto?, onResult: (String, Boolean, String) -> Unit) {
    val bound = account?.isBound == "1"
    val name = account?.displayName ?: account?.account ?: ""
    MenuRow(title, if (bound) name else stringResource(R.string.user_info_not_bound)) { onResult(platform, bound, name) }
}

@Composable
private fun EditFieldDialog(initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var value by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        text = { OutlinedTextField(value = value, onValueChange = { value = it }, modifier = Modifier.testTag("user_info_edit")) },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.user_common_cancel)) } },
        confirmButton = { TextButton(onClick = { onConfirm(value) }, modifier = Modifier.testTag("user_info_save")) { Text(stringResource(R.string.user_common_ok)) } },
    )
}

@Composable
private fun GenderPickerDialog(current: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var selected by remember { mutableStateOf(current) }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column {
                genderOptions.forEach { option ->
                    Row(Modifier.fillMaxWidth().clickable { selected = option }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = option == selected, onClick = { selected = option })
                        Text(option, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
                    }
                }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = `ComposableSingletons$GenderPickerDialogKt`.`lambda$1512758947`) },
        confirmButton = { TextButton(onClick = { onConfirm(selected) }, content = `ComposableSingletons$GenderPickerDialogKt`.`lambda$-1217998516`) },
    )
}
