/*
 * Two bottom-sheet dialogs for unlinking a third-party sign-in: one asks the user to confirm, the
 * other reports the result with a time stamp. Both hold no state of their own, and the caller
 * decides what onDismiss and onConfirmClick do. The platform key passes through two private
 * lookups, one for a display name and one for a logo and tile colour. Both lookups match
 * case-insensitively and are cached with remember keyed on platform. The confirm dialog also runs
 * the account name through getMaskedAccount before showing it.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 第三方账号解绑确认弹窗（BottomSheet 样式）.
 */
@Composable
fun ThirdPartyUnbindDialog(
    platform: String,
    accountName: String,
    onDismiss: () -> Unit,
    onConfirmClick: () -> Unit
) {
    val colors = DalvovexColor.colors
    // Resolved once per platform value and reused on recomposition; the same name is inserted into
    // three separate string resources below.
    val platformName = remember(platform) { getPlatformDisplayName(platform) }
    
    // The wrapper's fraction parameter caps the sheet at 80% of the available height. onDismiss
    // goes to the wrapper as well as to the header close action and the Cancel button.
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        maxHeightFraction = 0.8f
    ) {
        // background receives the shape before padding is applied, so the rounded top corners and
        // the surface colour also cover the 24dp bottom padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colors.surface1,
                    shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                )
                .padding(bottom = 24.dp)
        ) {
            // The platform logo and two title lines are supplied as the header's trailing slot;
            // the header's close action reuses onDismiss.
            DalvoVexBottomSheetHeader(
                titleTrailing = {
                    // 图标带背景
                    val (icon, bgColor) = remember(platform) { getPlatformIconAndBg(platform) }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A 42dp tile with 10dp corners; clip comes before background so the
                        // colour fill stays inside the rounded shape.
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(bgColor),
                            contentAlignment = Alignment.Center
                        ) {
                            // Color.Unspecified turns off tinting, so the logo keeps the colours
                            // of its own vector on the tile colour from getPlatformIconAndBg.
                            Icon(
                                imageVector = icon,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Color.Unspecified
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            // platformName fills the format argument of the title resource; for
                            // example, the key "x" passes "Twitter / X".
                            Text(
                                text = stringResource(R.string.user_third_party_unbind_title, platformName),
                                style = DalvovexTypography.mix16S,
                                color = colors.text1
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = stringResource(R.string.user_third_party_unbind_subtitle),
                                style = DalvovexTypography.cn12R,
                                color = colors.text3
                            )
                        }
                    }
                },
                onClose = onDismiss
            )
            
            Spacer(modifier = Modifier.height(12.dp))
            
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                
                // Warning badge: the down colour at 15% alpha fills the circle, and the same
                // colour at full strength tints the icon.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(colors.down.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = DalvovexIcons.Base.warning,
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = colors.down
                    )
                }
                
                Spacer(modifier = Modifier.height(16.dp))
                
                Text(
                    text = stringResource(R.string.user_third_party_unbind_confirm_title, platformName),
                    style = DalvovexTypography.mix16S,
                    color = colors.text1
                )
                
                Spacer(modifier = Modifier.height(12.dp))
                
                Text(
                    text = stringResource(R.string.user_third_party_unbind_confirm_desc, platformName),
                    style = DalvovexTypography.cn12R,
                    color = colors.text3,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
                
                Spacer(modifier = Modifier.height(16.dp))
                
                // Recomputed only when accountName changes. A blank name yields an empty string,
                // which hides both the chip and its 50dp spacer, so the divider then follows the
                // description after only the 16dp gap.
                val maskedAccount = remember(accountName) { getMaskedAccount(accountName) }
                if (maskedAccount.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(colors.surface2)
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                    ) {
                        Text(
                            text = maskedAccount,
                            style = DalvovexTypography.en12M,
                            color = colors.text2
                        )
                    }
                    Spacer(modifier = Modifier.height(50.dp))
                }
            }

            // The divider and action row sit outside the 20dp-padded column, so the divider spans
            // the full width of the sheet.
            HorizontalDivider(color = colors.divider, thickness = 0.5.dp)
            Spacer(modifier = Modifier.height(16.dp))

            // The Cancel button has a fixed 96dp width. After the 12dp spacing, the confirm
            // button's weight(1f) takes whatever width is left in the padded row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Cancel only dismisses and never calls onConfirmClick.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.width(96.dp).height(46.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.surface2,
                        contentColor = colors.text2
                    )
                ) {
                    Text(
                        text = stringResource(R.string.user_common_cancel),
                        style = DalvovexTypography.cn14R
                    )
                }

                // Only this button triggers onConfirmClick. This composable does not call
                // onDismiss afterwards, so closing the sheet is up to the caller, for example once
                // the unlink request finishes.
                Button(
                    onClick = onConfirmClick,
                    modifier = Modifier.weight(1f).height(46.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.down,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.user_third_party_action_confirm_unbind),
                        style = DalvovexTypography.cn14R
                    )
                }
            }
        }
    }
}

/**
 * 第三方账号解绑成功弹窗.
 */
@Composable
fun ThirdPartyUnbindSuccessDialog(
    platform: String,
    unbindTime: Long,
    onDismiss: () -> Unit
) {
    val colors = DalvovexColor.colors
    val platformName = remember(platform) { getPlatformDisplayName(platform) }
    
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        maxHeightFraction = 0.8f
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colors.surface1,
                    shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                )
                .padding(bottom = 24.dp)
        ) {
            // Same logo tile and header layout as the confirm dialog. Here the first title line
            // inserts platformName into a literal instead of formatting a string resource.
            DalvoVexBottomSheetHeader(
                titleTrailing = {
                    val (icon, bgColor) = remember(platform) { getPlatformIconAndBg(platform) }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(bgColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = icon,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Color.Unspecified
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = "解绑 $platformName",
                                style = DalvovexTypography.mix16S,
                                color = colors.text1
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = stringResource(R.string.hardcoded_cn_2443),
                                style = DalvovexTypography.cn12R,
                                color = colors.text3
                            )
                        }
                    }
                },
                onClose = onDismiss
            )
            
            Spacer(modifier = Modifier.height(12.dp))
            
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                
                // Success badge, smaller than the confirm dialog's warning badge (48dp against
                // 56dp). It uses the up colour at 15% alpha behind a full-strength check icon.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(colors.up.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = DalvovexIcons.Base.check,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.up
                    )
                }
                
                Spacer(modifier = Modifier.height(16.dp))
                
                Text(
                    text = "已解绑 $platformName",
                    style = DalvovexTypography.mix16S,
                    color = colors.text1
                )
                
                Spacer(modifier = Modifier.height(12.dp))
                
                Text(
                    text = stringResource(R.string.hardcoded_cn_2444),
                    style = DalvovexTypography.cn12R,
                    color = colors.text3,
                    textAlign = TextAlign.Center
                )
                
                Spacer(modifier = Modifier.height(16.dp))
                
                // Date(Long) reads unbindTime as epoch milliseconds, and SimpleDateFormat formats
                // it with the device locale and default time zone. For example, 0L in a UTC zone
                // renders as 1970-01-01 00:00. The string is rebuilt only when unbindTime changes.
                val timeStr = remember(unbindTime) {
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(Date(unbindTime))
                }
                // Unlike the masked-account chip, this time chip is always shown, so the 50dp
                // spacer after it is unconditional.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.surface2)
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    Text(
                        text = "解绑时间 · $timeStr",
                        style = DalvovexTypography.cn12R,
                        color = colors.text3
                    )
                }
                Spacer(modifier = Modifier.height(50.dp))
            }

            HorizontalDivider(color = colors.divider, thickness = 0.5.dp)
            Spacer(modifier = Modifier.height(16.dp))

            // The only action: OK just calls onDismiss. Padding is applied before height, so the
            // button spans the full width minus 20dp on each side.
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.up,
                    contentColor = colors.onBrand
                )
            ) {
                Text(
                    text = stringResource(R.string.user_common_ok),
                    style = DalvovexTypography.cn14R
                )
            }
        }
    }
}

/**
 * 获取平台显示名称.
 */
private fun getPlatformDisplayName(type: String): String {
    // Matching is case-insensitive, so "Google" and "GOOGLE" both map to "Google", and "twitter"
    // and "x" share one label. Unknown keys are returned as given with their original casing; for
    // example, "Abc" stays "Abc".
    return when (type.lowercase()) {
        "google" -> "Google"
        "apple" -> "Apple ID"
        "telegram" -> "Telegram"
        "twitter", "x" -> "Twitter / X"
        else -> type
    }
}

/**
 * 获取掩码后的账号.
 */
private fun getMaskedAccount(account: String): String {
    // Blank input, including whitespace only, returns an empty string, which the confirm dialog
    // treats as no account to show.
    if (account.isBlank()) return ""
    if (account.length <= 10) return account
    val atIndex = account.indexOf("@")
    return if (atIndex > 0) {
        val prefix = account.substring(0, minOf(2, atIndex))
        val suffix = account.substring(atIndex)
        "$prefix***$suffix"
    } else {
        // Reached for strings over ten characters that have no @ or start with one at index 0.
        // Length is at least 11 here, so both substrings stay in range; for example, "12345678901"
        // becomes "123***901".
        val prefix = account.substring(0, 3)
        val suffix = account.substring(account.length - 3)
        "$prefix***$suffix"
    }
}

/**
 * 获取平台图标与背景.
 */
private fun getPlatformIconAndBg(type: String): Pair<ImageVector, Color> {
    // Uses the same case-insensitive keys as getPlatformDisplayName. An unknown platform falls
    // back to the Google logo on white, while its name stays the raw key. Only telegram gets a
    // translucent tile at 16% alpha, so the sheet surface shows through behind its logo.
    return when (type.lowercase()) {
        "telegram" -> DalvovexIcons.SocialLogo.telegram to Color(0xFF2699EB).copy(alpha = 0.16f)
        "google" -> DalvovexIcons.SocialLogo.google to Color.White
        "apple" -> DalvovexIcons.SocialLogo.apple to Color.Black
        "twitter", "x" -> DalvovexIcons.SocialLogo.x to Color.Black
        else -> DalvovexIcons.SocialLogo.google to Color.White
    }
}
