/*
 * Shows a full-height bottom sheet that helps a user who did not receive a verification code, with
 * its content switched by whether the code went to an email or a phone. NoVerificationCodeDialog
 * chooses a hint and four help entries from string resources. It then stacks a header, the hint,
 * the entries drawn by TroubleshootingItem and two ActionButton controls. Nothing here holds
 * state: the caller controls visibility and gets the close, contact-service and resend events
 * through the three callbacks.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

/**
 * 收不到验证码帮助弹窗
 * 帮助用户解决收不到验证码的问题
 */
@Composable
fun NoVerificationCodeDialog(
    isEmail: Boolean,
    onDismiss: () -> Unit,
    onContactService: () -> Unit,
    onResend: () -> Unit
) {
    // Colors are read from DalvovexColor during composition, so the hint, entries and buttons all
    // follow whatever palette it returns at that time.
    val colors = DalvovexColor.colors
    
    // 根据是否为邮箱登录显示不同的提示
    val hint = if (isEmail) {
        // isEmail only decides which of two resources is read; stringResource resolves them
        // against the current configuration, so the text follows the device locale.
        stringResource(R.string.hardcoded_cn_3597)
    } else {
        stringResource(R.string.hardcoded_cn_3598)
    }
    
    // 故障排除项列表
    val items = if (isEmail) {
        // Email case: four entries whose icons come from DalvovexIcons.Auth, and
        // TroubleshootingItem draws one only if it is an ImageVector.
        listOf(
            VerificationHelpItem(
                icon = DalvovexIcons.Auth.spamMail,
                title = stringResource(R.string.hardcoded_cn_2398),
                description = stringResource(R.string.hardcoded_cn_2399)
            ),
            VerificationHelpItem(
                icon = DalvovexIcons.Auth.infoExclamation,
                title = stringResource(R.string.hardcoded_cn_2400),
                description = stringResource(R.string.hardcoded_cn_2401)
            ),
            VerificationHelpItem(
                icon = DalvovexIcons.Auth.refreshRetry,
                title = stringResource(R.string.hardcoded_cn_2402),
                description = stringResource(R.string.hardcoded_cn_2403)
            ),
            VerificationHelpItem(
                icon = DalvovexIcons.Auth.whitelist,
                title = stringResource(R.string.hardcoded_cn_2404),
                description = stringResource(R.string.hardcoded_cn_2405)
            )
        )
    } else {
        // Phone case: four entries whose icons are string literals, so TroubleshootingItem's
        // String branch draws them as text with mix16R instead of as a 32.dp vector icon.
        listOf(
            VerificationHelpItem(
                icon = "\uD83D\uDCF1",
                title = stringResource(R.string.hardcoded_cn_2406),
                description = stringResource(R.string.hardcoded_cn_2407)
            ),
            VerificationHelpItem(
                icon = "\uD83D\uDCF6",
                title = stringResource(R.string.hardcoded_cn_2408),
                description = stringResource(R.string.hardcoded_cn_2409)
            ),
            VerificationHelpItem(
                icon = "\u23F1\uFE0F",
                title = stringResource(R.string.hardcoded_cn_2410),
                description = stringResource(R.string.hardcoded_cn_2411)
            ),
            VerificationHelpItem(
                icon = "\uD83D\uDD04",
                title = stringResource(R.string.hardcoded_cn_2412),
                description = stringResource(R.string.hardcoded_cn_2413)
            )
        )
    }
    
    // heightFraction = 1f asks for the full available height. The same onDismiss goes to the sheet
    // and to the header close button, so both ways of closing reach the caller through one
    // callback.
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        heightFraction = 1f
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // 标题
            DalvoVexBottomSheetHeader(
                title = stringResource(R.string.hardcoded_cn_2414),
                onClose = onDismiss
            )
            
            // 提示文字
            Text(
                text = hint,
                style = DalvovexTypography.cn14R,
                color = colors.text3,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
            
            Spacer(modifier = Modifier.height(20.dp))
            
            // 故障排除项
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Entries render in list order; the 12.dp gaps come from spacedBy on this Column,
                // not from the items themselves, so adding or removing entries keeps the spacing
                // even.
                items.forEach { item ->
                    TroubleshootingItem(
                        icon = item.icon,
                        title = item.title,
                        description = item.description
                    )
                }
            }
            
            Spacer(modifier = Modifier.height(24.dp))
            
            // 操作按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 联系客服
                ActionButton(
                    text = stringResource(R.string.hardcoded_cn_2415),
                    onClick = onContactService,
                    modifier = Modifier.weight(1f)
                )
                
                // 重新发送
                ActionButton(
                    text = stringResource(R.string.hardcoded_cn_2416),
                    onClick = onResend,
                    modifier = Modifier.weight(1f),
                    isHighlighted = true
                )
            }
            
            // Keeps the button row 24.dp above the sheet's bottom edge, matching the gap above it.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * 故障排除项组件
 */
@Composable
private fun TroubleshootingItem(
    icon: Any,
    title: String,
    description: String
) {
    val colors = DalvovexColor.colors
    
    // clip comes before background so the surface2 fill takes the 12.dp rounded corners, and
    // padding comes after it so the 16.dp inset sits inside the filled area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface2)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The when has no else branch, so an icon that is neither a String nor an ImageVector
            // draws nothing, while the 12.dp spacer below still indents the text.
            when (icon) {
                is String -> {
                    Text(
                        text = icon,
                        style = DalvovexTypography.mix16R
                    )
                }
                is ImageVector -> {
                    // tint = Color.Unspecified draws the vector in its own colors instead of the
                    // content color, and the null contentDescription keeps the icon out of
                    // accessibility output because the title already carries the meaning.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            
            Spacer(modifier = Modifier.width(12.dp))
            
            // weight(1f) gives this column all width left after the icon and spacer, so long
            // titles and descriptions wrap inside the card instead of widening the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = title,
                    style = DalvovexTypography.cn14M,
                    color = colors.text1
                )
                
                Spacer(modifier = Modifier.height(8.dp))
                
                Text(
                    text = description,
                    style = DalvovexTypography.cn12R,
                    color = colors.text3
                )
            }
        }
    }
}

/**
 * 操作按钮组件
 */
@Composable
private fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false
) {
    val colors = DalvovexColor.colors
    
    // The caller's modifier comes first, so weight from the dialog row applies before the fixed
    // 48.dp height. clip then rounds both the fill and the touch area to 14.dp. The clickable
    // passes indication = null, so a tap shows no ripple; its remembered interaction source stays
    // the same across recompositions.
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(14.dp))
            .then(
                if (isHighlighted) {
                    // Highlighted style: a left-to-right horizontal gradient between two fixed
                    // colors, with no border, paired with black text below.
                    Modifier.background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF10E090),
                                Color(0xFF078A57)
                            )
                        )
                    )
                } else {
                    // Plain style: a flat surface1 fill plus a 1.dp border whose color has its
                    // alpha set to 0.3. The border reuses the 14.dp shape, so its outline lines up
                    // with the clip.
                    Modifier
                        .background(colors.surface1)
                        .border(
                            width = 1.dp,
                            color = colors.border.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(14.dp)
                        )
                }
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The text color is chosen by the same flag as the background above, black on the gradient
        // and text1 on the plain surface; change both together to keep the contrast.
        Text(
            text = text,
            style = DalvovexTypography.cn14M,
            color = if (isHighlighted) Color.Black else colors.text1
        )
    }
}
