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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.UserInfoDto

/**
 * Renders steps 2 and 3 of the subscription editor: a tab-specific parameter form, then shared
 * notification settings. Every edit goes through onUpdateData as a transform (ContentData) ->
 * ContentData. The caller applies it, and each lambda here only copies the one field it owns.
 * selectedTab chooses both the form and the key used for the rule name.
 */
@Composable
fun NewSubscriptionContent(
    selectedTab: Int,
    data: ContentData,
    userInfo: com.dalvovex.wufang.data.remote.dto.UserInfoDto? = null,
    onUpdateData: ((ContentData) -> ContentData) -> Unit = {},
    onBindTelegramClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // 步骤 2：参数配置标题
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The badge number is a literal string, so the numbering stays fixed at 2 and 3 whatever
        // tab is selected.
        SectionHeader(num = "2", title = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_2364))
        Spacer(Modifier.height(10.dp))
        // 参数配置表单
        when(selectedTab) {
            // A null sub-object is replaced by a fresh default instance for display. The first
            // edit then stores a copy of that default with the change applied. For example, if
            // priceAlert is null, the form shows PriceAlertData() values, and onUpdateData writes
            // priceAlert = PriceAlertData().copy(...).
            0 -> {
                PriceAlertForm(data.priceAlert ?: PriceAlertData()) { newData -> onUpdateData { it.copy(priceAlert = newData) } }
            }
            1 -> {
                // Tabs 0 to 5 each map to one nullable field of ContentData. The forms share one
                // pattern: render the field or its default, and write back only that field through
                // copy.
                WhaleWalletForm(data.whaleWalletTracking ?: WhaleWalletTrackingData()) { newData -> onUpdateData { it.copy(whaleWalletTracking = newData) } }
            }
            2 -> {
                AuthorDynamicForm(data.authorDynamic ?: AuthorDynamicData()) { newData -> onUpdateData { it.copy(authorDynamic = newData) } }
            }
            3 -> {
                ThemePushForm(data.themePush ?: ThemePushData()) { newData -> onUpdateData { it.copy(themePush = newData) } }
            }
            4 -> {
                FundingDynamicForm(data.fundingDynamic ?: FundingDynamicData()) { newData -> onUpdateData { it.copy(fundingDynamic = newData) } }
            }
            5 -> {
                AiSmartMonitorForm(data.aiSmartMonitor ?: AiSmartMonitorData()) { newData -> onUpdateData { it.copy(aiSmartMonitor = newData) } }
            }
            else -> {
                // Any selectedTab outside 0 to 5 shows this fixed-height placeholder and no form.
                // The notification settings below still render for that tab.
                Box(modifier = Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.Center) {
                    Text(stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_2365), color = DalvovexColor.colors.text3)
                }
            }
        }

        Spacer(Modifier.height(24.dp))

        // 步骤 3：通知设置标题
        SectionHeader(num = "3", title = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_2366))
        Spacer(Modifier.height(10.dp))

        // 通知设置表单
        val defaultName = remember(selectedTab, data) {
            // Keyed on both selectedTab and data, so the default name is computed again when the
            // tab switches or when data changes. Since data changes on each edit, this happens
            // after every edit.
            data.getDefaultRuleName(selectedTab)
        }
        // ruleNames is a map keyed by tab index, so each tab keeps its own name. A missing entry
        // becomes "", which the form treats as no custom name yet.
        val currentRuleName = data.ruleNames[selectedTab].orEmpty()

        // Push channels, frequency and do-not-disturb are single fields on ContentData and are not
        // keyed by tab. Changing them on one tab changes them for all tabs. Only the rule name is
        // stored per tab.
        NotificationSettingsForm(
            selectedTab = selectedTab,
            ruleName = currentRuleName,
            defaultRuleName = defaultName,
            pushChannels = data.pushChannels,
            pushFrequency = data.pushFrequency,
            dndEnabled = data.dndEnabled,
            onRuleNameChange = { newName ->
                onUpdateData { it.copy(ruleNames = it.ruleNames.toMutableMap().apply { put(selectedTab, newName) }) }
            },
            onChannelsChange = { newChannels -> onUpdateData { it.copy(pushChannels = newChannels) } },
            onFrequencyChange = { newFreq -> onUpdateData { it.copy(pushFrequency = newFreq) } },
            onDndEnabledChange = { newEnabled -> onUpdateData { it.copy(dndEnabled = newEnabled) } },
            userInfo = userInfo,
            onBindTelegramClick = onBindTelegramClick
        )
    }
}

/**
 * Draws a step label: a small round badge holding num, followed by the title text. It is used for
 * the step 2 and step 3 headings above.
 */
@Composable
private fun SectionHeader(
    num: String,
    title: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tinted circle is 20dp across; num is drawn in the brand color on a 14% alpha brand
        // background.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.brand.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = num,
                style = TextStyle(
                    color = DalvovexColor.colors.brand,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography.number12.fontFamily
                )
            )
        }
        Spacer(Modifier.width(8.dp))
        Text(
            text = title,
            style = TextStyle(
                color = DalvovexColor.colors.text1,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}

// ── 通知设置表单 ──

@Composable
private fun NotificationSettingsForm(
    selectedTab: Int,
    ruleName: String,
    defaultRuleName: String,
    pushChannels: List<String>,
    pushFrequency: String,
    dndEnabled: Boolean,
    onRuleNameChange: (String) -> Unit,
    onChannelsChange: (List<String>) -> Unit,
    onFrequencyChange: (String) -> Unit,
    onDndEnabledChange: (Boolean) -> Unit,
    userInfo: com.dalvovex.wufang.data.remote.dto.UserInfoDto? = null,
    onBindTelegramClick: () -> Unit = {}
) {
    // Stateless form. Every value comes in as a parameter and every change goes out through a
    // callback, so nothing typed here persists unless the caller feeds the updated value back.
    FormCard {
        // 规则名称
        FormRow(stringResource(com.dalvovex.wufang.R.string.user_res_fixed_1028), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3088), required = true) {
            // When the stored name is empty, the default is shown as real text, not as a
            // placeholder. Typing edits that text and stores the result. Deleting everything
            // stores "", which makes the default appear again on the next recomposition.
            BasicTextField(
                value = ruleName.ifEmpty { defaultRuleName },
                onValueChange = onRuleNameChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(DalvovexColor.colors.surface2)
                    .padding(horizontal = 12.dp, vertical = 11.dp),
                textStyle = TextStyle(color = DalvovexColor.colors.text1, fontSize = 14.sp),
                singleLine = true
            )
        }

        // 推送通道
        FormRow(stringResource(com.dalvovex.wufang.R.string.user_res_fixed_1029), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3514)) {
            // Each channel row toggles a string key in pushChannels. It copies the list, removes
            // the key if present or appends it if absent, and reports the whole new list.
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The stored key is "site" but the icon is requested with "app". The key passed to
                // rememberChannelIcon is separate from the channel key.
                ChannelItem(
                    name = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3515),
                    sub = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3516),
                    isChecked = "site" in pushChannels,
                    tag = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3517),
                    onClick = {
                        val nc = pushChannels.toMutableList()
                        if ("site" in nc) nc.remove("site") else nc.add("site")
                        onChannelsChange(nc)
                    },
                    imageVector = rememberChannelIcon("app")
                )
                // The subtitle shows the user's email when userInfo has one, and otherwise a
                // fallback string. The toggle works the same either way.
                ChannelItem(
                    name = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3518),
                    sub = userInfo?.email ?: stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3519),
                    isChecked = "email" in pushChannels,
                    onClick = {
                        val nc = pushChannels.toMutableList()
                        if ("email" in nc) nc.remove("email") else nc.add("email")
                        onChannelsChange(nc)
                    },
                    imageVector = rememberChannelIcon("email")
                )
                // isBound is compared as the string "1". A null userInfo, a null telegram entry,
                // or any other value goes to the unbound branch.
                if (userInfo?.socialAccounts?.telegram?.isBound == "1") {
                    // Bound case: a normal toggle on the "telegram" key. The subtitle shows the
                    // bound account, or a fallback string if it is null.
                    ChannelItem(
                        name = "Telegram",
                        sub = userInfo?.socialAccounts?.telegram?.account ?: stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3520),
                        isChecked = "telegram" in pushChannels,
                        iconTint = Color.Unspecified,
                        onClick = {
                            val nc = pushChannels.toMutableList()
                            if ("telegram" in nc) nc.remove("telegram") else nc.add("telegram")
                            onChannelsChange(nc)
                        },
                        imageVector = rememberChannelIcon("telegram")
                    )
                } else {
                    // Unbound case: the row is shown unchecked whatever pushChannels holds, and
                    // tapping calls onBindTelegramClick instead of toggling. A "telegram" entry
                    // already in the list is not shown here and cannot be removed from this row.
                    ChannelItem(
                        name = "Telegram",
                        sub = stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3521),
                        isChecked = false,
                        isUnbound = true,
                        iconTint = Color.Unspecified,
                        onClick = onBindTelegramClick,
                        imageVector = rememberChannelIcon("telegram")
                    )
                }
            }
        }

        // 推送频率
        FormRow(
            stringResource(com.dalvovex.wufang.R.string.user_res_fixed_1030),
            showDivider = true
        ) {
            // Tab 0 offers five options and other tabs offer four. The same resource
            // hardcoded_cn_3324 sits at index 1 in the first list and at index 0 in the second.
            // pushFrequency stores the resolved display string, not an index.
            val frequencies = if (selectedTab == 0) listOf(stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3522), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3324), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3523), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3524), stringResource(com.dalvovex.wufang.R.string.report_frequency_daily))
            else listOf(stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3324), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3525), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3526), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3527))
            // If pushFrequency is not in the current list, for example a value chosen on tab 0
            // that tab 1 lacks, indexOf gives -1 and the first option is highlighted.
            // pushFrequency itself is not rewritten until the user taps an option.
            RadioButtonGroup(
                options = frequencies,
                selectedIndex = frequencies.indexOf(pushFrequency).takeIf { it >= 0 } ?: 0,
                onSelect = { onFrequencyChange(frequencies[it]) }
            )
        }


        // 免打扰
        FormRow(stringResource(com.dalvovex.wufang.R.string.user_res_fixed_1031), stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_3087)) {
            // Two fixed text lines sit on the left and the toggle on the right. Only dndEnabled is
            // editable here.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_2367), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
                    Spacer(Modifier.height(2.dp))
                    Text(stringResource(com.dalvovex.wufang.R.string.hardcoded_cn_2368), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn12S)
                }
                // The toggle reports the new boolean straight to the caller, which stores it in
                // ContentData.dndEnabled.
                FormToggle(
                    checked = dndEnabled,
                    onCheckedChange = onDndEnabledChange
                )
            }
        }
    }
}

/**
 * Draws one selectable channel row with three visual states: checked, unbound, and plain. It
 * reports taps through onClick only; the caller decides whether a tap toggles a channel or starts
 * binding.
 */
@Composable
private fun ChannelItem(
    name: String,
    sub: String,
    isChecked: Boolean,
    imageVector: ImageVector? = null,
    iconTint: Color? = null,
    tag: String? = null,
    isUnbound: Boolean = false,
    onClick: () -> Unit = {},
    iconPath: (ImageVector.Builder.() -> Unit)? = null
) {
    // The accent color is read once because the unbound background, border, pill, dot and "+" all
    // derive from it.
    val accentColor = DalvovexColor.colors.accent500
    // Checked is tested before unbound, so a row passed both flags looks checked.
    val bg = when {
        isChecked -> DalvovexColor.colors.brand.copy(alpha = 0.06f)
        isUnbound -> accentColor.copy(alpha = 0.08f)
        else -> DalvovexColor.colors.surface2
    }
    // Plain rows use a transparent border, so the 0.5dp border keeps the same layout in every
    // state.
    val borderColor = when {
        isChecked -> DalvovexColor.colors.brand.copy(alpha = 0.3f)
        isUnbound -> accentColor.copy(alpha = 0.18f)
        else -> Color.Transparent
    }

    // The ripple is disabled with indication = null. A fresh interaction source is remembered so
    // the clickable keeps one across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bg)
            .border(0.5.dp, borderColor, RoundedCornerShape(10.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Telegram styling depends on name being exactly "Telegram". A row with another name
        // gets no Telegram colors even if it uses the Telegram icon.
        val isTgItem = name == "Telegram"
        // Background precedence: the Telegram row gets a fixed color at 16% alpha. Otherwise any
        // iconTint that is not Color.Unspecified, including null, gets brand or surface3 depending
        // on isChecked. Only a non-Telegram row with Color.Unspecified is transparent.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (isTgItem) Color(0xFF2699EB).copy(alpha = 0.16f)
                    else if (iconTint != Color.Unspecified) {
                        if (isChecked) DalvovexColor.colors.brand.copy(alpha = 0.14f)
                        else DalvovexColor.colors.surface3
                    }
                    else Color.Transparent
                ),
            contentAlignment = Alignment.Center
        ) {
            // A non-null imageVector takes priority. Otherwise a 24 by 24 vector is built from
            // iconPath, and it is empty when iconPath is also null. The result is remembered by
            // both inputs, so it is rebuilt only when one of them changes.
            val vector = remember(imageVector, iconPath) {
                imageVector ?: ImageVector.Builder(
                    name = "Icon",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f
                ).apply { iconPath?.invoke(this) }.build()
            }
            // Size follows the same precedence as the background: 16dp for Telegram, 20dp when
            // iconTint is not Unspecified, and otherwise 30dp to fill the box. A null iconTint
            // tints by checked state. Color.Unspecified tells Icon to draw the vector's own
            // colors.
            Icon(
                imageVector = vector,
                contentDescription = null,
                modifier = Modifier.size(if (isTgItem) 16.dp else if (iconTint != Color.Unspecified) 20.dp else 30.dp),
                tint = iconTint ?: if (isChecked) DalvovexColor.colors.brand else DalvovexColor.colors.text2
            )
        }
        Spacer(Modifier.width(10.dp))
        // weight(1f) lets the text take the remaining width, which pushes the trailing check
        // circle or "+" to the end.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(name, color = DalvovexColor.colors.text1, style = DalvovexTypography.en13S)
                // The tag label is drawn only when a tag is given. Its tinted background is
                // applied through TextStyle, so it covers just the text and its padding.
                tag?.let {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = it,
                        style = TextStyle(
                            color = Color(0xFF9D5CFF),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            background = Color(0xFF9D5CFF).copy(alpha = 0.14f)
                        ),
                        modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp)
                    )
                }
            }
            // Unbound rows show sub inside an outlined accent pill with a leading dot instead of
            // as plain grey text.
            if (isUnbound) {
                Row(
                    modifier = Modifier
                        .padding(top = 1.dp)
                        .background(accentColor.copy(alpha = 0.1f))
                        .border(1.dp, accentColor.copy(alpha = 0.35f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(5.dp).clip(CircleShape).background(accentColor))
                    Spacer(Modifier.width(3.dp))
                    Text(sub, color = accentColor, fontWeight = FontWeight.SemiBold, style = DalvovexTypography.cn10R)
                }
            } else {
                // Bound and plain rows share this text style, so checked and unchecked differ only
                // in the row background, border, icon and check circle.
                Text(sub, color = DalvovexColor.colors.text3, style = DalvovexTypography.en10R)
            }
        }
        // Unbound rows end with a "+" mark instead of a check circle, which matches their onClick
        // starting a bind rather than a toggle.
        if (isUnbound) {
            Text("+", color = accentColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        } else {
            // The circle is always drawn so that rows line up. It is filled with the brand color
            // only when checked, and otherwise shows just a surface3 ring.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(if (isChecked) DalvovexColor.colors.brand else Color.Transparent)
                    .border(
                        1.5.dp,
                        if (isChecked) DalvovexColor.colors.brand else DalvovexColor.colors.surface3,
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The check mark is drawn only in the checked state, using onBrand so it stands
                // out against the filled brand circle.
                if (isChecked) {
                    Icon(
                        imageVector = DalvovexIcons.Base.check,
                        contentDescription = null,
                        modifier = Modifier.size(width = 11.dp, height = 7.dp),
                        tint = DalvovexColor.colors.onBrand
                    )
                }
            }
        }
    }
}
