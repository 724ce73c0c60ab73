/*
 * Shows a bottom sheet for binding a third-party account: a title built from platformId, a fixed
 * two-line permission list, terms and privacy links, and then the bind buttons. For platformId
 * "telegram" there are two buttons: the first calls onTelegramBind and the second calls
 * onBindClick. Every other id gets a single button that calls onBindClick. Both confirm buttons
 * carry the tag third_party_bind, so a UI test finds the confirm step by the same tag on every
 * platform.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** 授权说明中的一行：权限文案与是否授予。 */
data class PermissionRowData(val text: String, val granted: Boolean)

/**
 * 第三方账号绑定弹窗。Telegram 先取绑定链接（[onTelegramBind]），在 Telegram 完成后再点确认（[onBindClick]）；
 * 其余平台点绑定即发起授权（[onBindClick]）。
 */
@Composable
fun ThirdPartyBindDialog(
    platformId: String,
    onDismiss: () -> Unit,
    onBindClick: () -> Unit,
    onTelegramBind: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenPrivacy: () -> Unit,
) {
    /**
     * The list does not depend on the platform: profile access is always shown as granted and
     * posting as not granted. It is built inside the composable because stringResource can only be
     * called during composition.
     */
    val permissions = listOf(
        PermissionRowData(stringResource(R.string.third_party_permission_profile), granted = true),
        PermissionRowData(stringResource(R.string.third_party_permission_post), granted = false),
    )
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(20.dp)) {
            Text(stringResource(R.string.third_party_bind_title_fmt, platformId), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn16S)
            Spacer(Modifier.height(12.dp))
            // Each row gets a check or cross prefix. A row that is not granted is also dimmed to
            // text3, so its state reads in both text and colour.
            permissions.forEach { row ->
                Text(
                    (if (row.granted) "✓ " else "✕ ") + row.text,
                    color = if (row.granted) DalvovexColor.colors.text2 else DalvovexColor.colors.text3,
                    style = DalvovexTypography.cn12R,
                )
            }
            Spacer(Modifier.height(12.dp))
            // The two links sit side by side. The 12dp end padding after the click area keeps the
            // gap outside the terms link's touch target.
            Row {
                Text(stringResource(R.string.third_party_terms), modifier = Modifier.clickable(onClick = onOpenTerms).padding(end = 12.dp),
                    color = DalvovexColor.colors.brand, style = DalvovexTypography.cn12R)
                Text(stringResource(R.string.third_party_privacy), modifier = Modifier.clickable(onClick = onOpenPrivacy),
                    color = DalvovexColor.colors.brand, style = DalvovexTypography.cn12R)
            }
            Spacer(Modifier.height(20.dp))
            // The match is exact and case-sensitive, so any other spelling, such as "Telegram",
            // falls to the single-button branch.
            if (platformId == "telegram") {
                PrimaryButton(stringResource(R.string.third_party_telegram_open), tag = "telegram_open", onClick = onTelegramBind)
                Spacer(Modifier.height(10.dp))
                PrimaryButton(stringResource(R.string.third_party_telegram_done), tag = "third_party_bind", onClick = onBindClick)
            } else {
                PrimaryButton(stringResource(R.string.third_party_bind), tag = "third_party_bind", onClick = onBindClick)
            }
        }
    }
}
