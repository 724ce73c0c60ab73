/*
 * Builds the settings screen and routes the user's choices back to the view models. SettingsRoute
 * collects logout, system config, timezone config and login state from SettingsViewModel and sends
 * its error events to ErrorToastCollector. Once logout succeeds it leaves the screen; otherwise it
 * renders SettingsScreen with URL callbacks that navigate only for non-blank, valid URLs.
 * SettingsScreen reads theme, language, timezone, currency and market habits from MainViewModel's
 * uiState, turns them into labels with the helper functions, and lays out rows with SectionHeader,
 * SectionGroup, SettingsRow and SettingsDivider. Most rows set a local flag that shows a picker
 * dialog, and the dialog's callbacks write the choice back and clear the flag; a language change
 * also relaunches the app.
 */
package com.dalvovex.wufang.feature.user

import android.content.Context
import android.content.Intent
import com.dalvovex.wufang.core.util.findActivity
import com.dalvovex.wufang.data.repository.VersionServiceImpl
import kotlinx.coroutines.delay
import android.webkit.URLUtil
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.dialogBackdropBlur
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.TrendColorState
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.push.domain.AppPushConfig
import com.dalvovex.wufang.core.push.domain.getNotificationLabel
import com.dalvovex.wufang.core.util.DebounceManager
import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import com.dalvovex.wufang.data.remote.dto.TimezoneConfigDto
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.user.push.NotificationSettingsUiState
import com.dalvovex.wufang.feature.user.push.NotificationSettingsViewModel
import kotlinx.coroutines.launch

/**
 * Thin suspend wrapper that lets the version row's click handler launch the user-module version
 * check from a coroutine, passing the Context through unchanged.
 */
private suspend fun checkUserModuleVersion(versionService: VersionServiceImpl, context: Context) {
    versionService.checkVersionOfUserModule(context)
}

/**
 * 重启应用：启动应用入口页并关闭当前任务
 */
private suspend fun relaunchApp(context: Context) {
    // The language picker calls this right after setLanguage, so the restart begins only after
    // this 300 ms pause.
    delay(300)
    // getLaunchIntentForPackage can return null; in that case nothing is started and the current
    // activity stays open.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    if (intent != null) {
        // CLEAR_TASK with NEW_TASK clears the existing task before the entry activity starts, so
        // the old screens are not left on the back stack; NEW_TASK is also what allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        // 渐隐退出
        context.findActivity()?.let { activity ->
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // The fade override and finish run only when findActivity resolves an Activity from
            // the context; otherwise only the new task start takes effect.
            activity.finish()
        }
    }
}

// ---------------------------------------------------------------------------
// Entry point
// ---------------------------------------------------------------------------

@Composable
fun SettingsRoute(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    settingsViewModel: SettingsViewModel = hiltViewModel(),
) {
    // These flows are collected with collectAsStateWithLifecycle, so collection pauses while the
    // screen is below STARTED and each new value recomposes this route.
    val logoutSuccess by settingsViewModel.logoutSuccess.collectAsStateWithLifecycle()
    val sysConfig by settingsViewModel.sysConfig.collectAsStateWithLifecycle()
    val timezoneConfig by settingsViewModel.timezoneConfig.collectAsStateWithLifecycle()
    val isLogin by settingsViewModel.isLogin.collectAsStateWithLifecycle()

    // Collect error events
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when the route enters composition and stops when it
    // leaves; each error string becomes an error toast.
    LaunchedEffect(Unit) {
        settingsViewModel.errorEvent.collect(ErrorToastCollector)
    }

    // After a successful logout, leave the screen.
    if (logoutSuccess) {
        // The early return stops rendering SettingsScreen once logoutSuccess is true, and this
        // Unit-keyed effect calls onBack once while this branch stays composed.
        LaunchedEffect(Unit) { onBack() }
        return
    }

    SettingsScreen(
        onBackClick = onBack,
        onNavigate = onNavigate,
        onLogout = { settingsViewModel.logout() },
        isLogin = isLogin,
        sysConfig = sysConfig,
        timezoneConfig = timezoneConfig,
        onOpenUrl = { url ->
            if (url.isNotBlank() && URLUtil.isValidUrl(url)) {
                // Blank or malformed URLs are dropped silently; only URLs that pass
                // URLUtil.isValidUrl reach the detail route.
                onNavigate(AppRoutes.detail(url))
            }
        },
        onOpenWebView = { url ->
            if (url.isNotBlank() && URLUtil.isValidUrl(url)) {
                // Same guard as onOpenUrl, but it routes to the web view destination; the
                // sysConfig-backed rows open their server-provided URLs this way.
                onNavigate(AppRoutes.webView(url))
            }
        },
        modifier = modifier,
    )
}

/**
 * Caption drawn above each SectionGroup; its 20.dp start padding sits 4.dp inside the group's
 * 16.dp horizontal inset, so the caption lines up just inside the card edge.
 */
@Composable
private fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 20.dp, bottom = 6.dp),
        style = DalvovexTypography.cn12M,
        color = DalvovexColor.colors.text3,
    )
}

@Composable
private fun SectionGroup(content: @Composable () -> Unit) {
    // The order matters: padding comes before clip and background, so the rounded card is inset
    // 16.dp from the screen edges and the background fills only the clipped shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
    ) {
        content()
    }
}

/**
 * A fixed 50.dp tappable row with an optional leading icon, the label, a weighted spacer, then
 * either the trailing content or the value text, and always a chevron; when both trailing and
 * value are given, trailing wins.
 */
@Composable
private fun SettingsRow(
    label: String,
    value: String? = null,
    icon: ImageVector? = null,
    trailing: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    val colors = DalvovexColor.colors
    // With indication set to null, taps draw no ripple; the remembered interaction source keeps
    // the same instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(
                start = if (icon != null) 14.dp else 15.dp,
                end = 13.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // With an icon, the label starts at 14 + 20 + 12 = 46.dp from the row edge; without
            // one, it starts at 15.dp.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.text2,
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text(
            text = label,
            style = DalvovexTypography.cn14M,
            color = colors.text1,
        )
        // The weight(1f) spacer takes all leftover width, so the value or trailing content and the
        // chevron stay right-aligned whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        if (trailing != null) {
            // Trailing content takes priority; value is shown only when trailing is null, and with
            // neither set only the chevron appears on the right.
            trailing()
        } else if (value != null) {
            Text(
                text = value,
                style = DalvovexTypography.cn12R,
                color = colors.text3,
            )
        }
        Spacer(modifier = Modifier.width(6.dp))
        // The chevron is drawn on every row, including rows with no value or trailing content,
        // such as feedback and the legal links.
        Icon(
            imageVector = DalvovexIcons.Base.chevronRight,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.text2,
        )
    }
}

@Composable
private fun SettingsDivider() {
    // The 50.dp start inset keeps the line clear of the icon column: an icon row's label starts at
    // 46.dp, so the divider begins 4.dp after it and ends 13.dp from the right, matching the row's
    // end padding.
    HorizontalDivider(
        modifier = Modifier.padding(start = 50.dp, end = 13.dp),
        thickness = 0.5.dp,
        color = DalvovexColor.colors.divider,
    )
}

// ---------------------------------------------------------------------------
// Helper functions
// ---------------------------------------------------------------------------

@Composable
private fun themeLabel(mode: ThemeMode): String = when (mode) {
    // SYSTEM and LIGHT have their own labels; every other ThemeMode value falls to the else branch
    // and shows the dark label.
    ThemeMode.SYSTEM -> stringResource(R.string.settings_theme_system)
    ThemeMode.LIGHT -> stringResource(R.string.settings_theme_light)
    else -> stringResource(R.string.settings_theme_dark)
}

@Composable
private fun langLabel(tag: String): String = when (AppLanguage.fromLanguageTag(tag)) {
    AppLanguage.SIMPLIFIED_CHINESE -> stringResource(R.string.settings_lang_zh_cn)
    AppLanguage.TRADITIONAL_CHINESE -> stringResource(R.string.settings_lang_zh_hk)
    AppLanguage.ENGLISH -> stringResource(R.string.settings_lang_en)
}

/**
 * Splits marketHabits on " . ", replaces the first segment with the colour-convention label chosen
 * by isGreenRiseRedFall, and joins the kept segments with " · ".
 */
private fun marketHabitsLabel(marketHabits: String, isGreenRiseRedFall: Boolean): String {
    val parts = marketHabits.split(" . ").toMutableList()
    if (parts.isEmpty()) return if (isGreenRiseRedFall) "绿涨红跌" else "红涨绿跌"
    parts[0] = if (isGreenRiseRedFall) "绿涨红跌" else "红涨绿跌"
    // With three or more segments only indexes 0 and 2 are kept; with one or two, all are kept.
    // Example: "a . b . c" with isGreenRiseRedFall false gives "红涨绿跌 · c", and "a . b" gives "红涨绿跌
    // · b".
    val first2 = if (parts.size >= 3) listOf(parts[0], parts[2]) else parts
    return first2.joinToString(" · ")
}

/**
 * Settings screen. [onLogout] is invoked after the user confirms the logout dialog.
 */
@Composable
private fun SettingsScreen(
    onBackClick: () -> Unit,
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
    isLogin: Boolean,
    sysConfig: SysConfigDto?,
    timezoneConfig: TimezoneConfigDto?,
    onOpenUrl: (String) -> Unit,
    onOpenWebView: (String) -> Unit,
    modifier: Modifier = Modifier,
    mainViewModel: MainViewModel = hiltViewModel(),
    currencyViewModel: CurrencyViewModel = hiltViewModel(),
    versionService: VersionServiceImpl = hiltViewModel(),
    notificationViewModel: NotificationSettingsViewModel = hiltViewModel(),
) {
    val colors = DalvovexColor.colors
    // Theme, language, timezone, currency, market habits and reading preferences all come from
    // this one MainViewModel state, and the pickers write back through MainViewModel setters, so
    // the rows refresh when that state changes.
    val uiState by mainViewModel.uiState.collectAsStateWithLifecycle()

    // Read notification preferences from NotificationSettingsViewModel
    val notifState by notificationViewModel.uiState.collectAsStateWithLifecycle()
    // Until the notification view model reaches Success, the notification row shows the label of a
    // default AppPushConfig.
    val config = (notifState as? NotificationSettingsUiState.Success)?.config
        ?: AppPushConfig()

    val themeMode = uiState.themeMode
    val languageTag = uiState.languageTag
    val timezone = uiState.timezone
    // Recomputed only when the selected timezone or the timezone config changes. Example: an entry
    // with utcOffset "UTC+8" and name "X" shows "UTC+8 · X"; with only an offset it shows the
    // offset; with neither it shows an empty string.
    val timezoneLabel = remember(timezone, timezoneConfig) {
        // find takes the first entry whose value equals the stored timezone; a null config, a null
        // list or no match all fall through to showing the raw timezone value.
        val tz = timezoneConfig?.list?.find { it.value == timezone }
        when {
            tz != null -> {
                val offset = tz.utcOffset ?: ""
                val name = tz.name ?: ""
                when {
                    offset.isNotEmpty() && name.isNotEmpty() -> "$offset · $name"
                    offset.isNotEmpty() -> offset
                    else -> name
                }
            }
            else -> timezone
        }
    }
    val currencyCode = uiState.currencyCode
    val marketHabits = uiState.marketHabits

    // Compute read settings label from userPreferences
    val readSettingsLabel = getReadSettingsLabel(uiState.userPreferences)

    // Compute current market habits label
    val isGreenRiseRedFall = TrendColorState.isGreenRiseRedFall
    // isGreenRiseRedFall comes from the shared TrendColorState rather than from uiState; the
    // market habits dialog changes it directly, and the label here follows it.
    val marketHabitsLabel = marketHabitsLabel(marketHabits, isGreenRiseRedFall)

    // Currency config
    val currencyConfig by currencyViewModel.config.collectAsStateWithLifecycle()
    val currencyLoading by currencyViewModel.loading.collectAsStateWithLifecycle()

    // Dialog states
    var showThemePicker by remember { mutableStateOf(false) }
    var showLanguagePicker by remember { mutableStateOf(false) }
    var showCurrencyPicker by remember { mutableStateOf(false) }
    var showReadSettingsPicker by remember { mutableStateOf(false) }
    var showMarketHabitsPicker by remember { mutableStateOf(false) }
    var showTimezonePicker by remember { mutableStateOf(false) }
    // Unlike the visibility flags, which reset to false after recreation, the currency picker's
    // index is saveable and survives configuration change and process recreation.
    var currencyPickerIndex by rememberSaveable { mutableIntStateOf(0) }

    // Logout confirmation dialog
    var showLogoutDialog by remember { mutableStateOf(false) }

    val scrollState = rememberScrollState()

    // Current app version name and update check
    val currentVersion = remember { versionService.versionRepository.getCurrentVersionName() }
    // Keyed on versionService, so a different instance resets the flag to false and the effect
    // below queries it again.
    var hasNewVersion by remember(versionService) { mutableStateOf(false) }
    // The query runs once per key when the screen enters composition; until it returns, the
    // version row's trailing receives false.
    LaunchedEffect(versionService) {
        hasNewVersion = versionService.hasNewVersion()
    }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bg)
            .navigationBarsPadding()
    ) {
        // dialogBackdropBlur receives showLogoutDialog, so only the logout confirmation changes
        // this modifier; the caller's modifier is applied here, not on the outer Box.
        Column(modifier = modifier.fillMaxSize().dialogBackdropBlur(visible = showLogoutDialog)) {
            // Top Bar
            DalvoVexToolBar(
                title = stringResource(R.string.settings_title),
                onBackClick = onBackClick,
            )

            // Content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState)
            ) {
                Spacer(Modifier.height(8.dp))

                // ---- General section ----
                SectionHeader(stringResource(R.string.settings_section_general))

                // Each General row sets its own picker flag, except the notification row, which
                // navigates instead.
                SectionGroup {
                    SettingsRow(
                        label = stringResource(R.string.settings_theme),
                        value = themeLabel(themeMode),
                        icon = DalvovexIcons.Setting.skin,
                        onClick = { showThemePicker = true },
                    )
                    SettingsDivider()
                    SettingsRow(
                        label = stringResource(R.string.settings_language),
                        value = langLabel(languageTag),
                        icon = DalvovexIcons.Setting.language,
                        onClick = { showLanguagePicker = true },
                    )
                    SettingsDivider()
                    // loadIfNeeded runs before the picker opens, so the dialog may first appear
                    // while currencyLoading is true and then fill in when the config arrives.
                    SettingsRow(
                        label = stringResource(R.string.settings_currency),
                        value = currencyCode,
                        icon = DalvovexIcons.Setting.currency,
                        onClick = { currencyViewModel.loadIfNeeded(); showCurrencyPicker = true },
                    )
                    SettingsDivider()
                    SettingsRow(
                        label = stringResource(R.string.settings_read_settings),
                        value = readSettingsLabel,
                        icon = DalvovexIcons.Setting.readSettings,
                        onClick = { showReadSettingsPicker = true },
                    )
                    SettingsDivider()
                    SettingsRow(
                        label = stringResource(R.string.settings_market_habits),
                        value = marketHabitsLabel,
                        icon = DalvovexIcons.Setting.marketHabit,
                        onClick = { showMarketHabitsPicker = true },
                    )
                    SettingsDivider()
                    // Navigates with the literal "notification_management" route; if SettingsRoute
                    // got the default onNavigate, this tap does nothing.
                    SettingsRow(
                        label = stringResource(R.string.settings_notification),
                        value = config.getNotificationLabel(),
                        icon = DalvovexIcons.Setting.notification,
                        onClick = { onNavigate("notification_management") },
                    )
                    SettingsDivider()
                    SettingsRow(
                        label = stringResource(R.string.settings_timezone),
                        value = timezoneLabel,
                        icon = DalvovexIcons.Setting.timezone,
                        onClick = { showTimezonePicker = true },
                    )
                }

                Spacer(Modifier.height(20.dp))

                // ---- Help & Feedback section ----
                SectionHeader(stringResource(R.string.settings_section_help))

                SectionGroup {
                    // The feedback URL is fixed and goes through onOpenUrl, so it opens the detail
                    // route after the same validity check.
                    SettingsRow(
                        label = stringResource(R.string.settings_feedback),
                        icon = DalvovexIcons.Setting.feedback,
                        onClick = { onOpenUrl("https://www.acme.example/h5/#/system/feedback/detail") },
                    )
                    SettingsDivider()
                    // Rows backed by sysConfig do nothing while the config or the field is null;
                    // once a URL is present, it must still pass the validity check in
                    // SettingsRoute.
                    SettingsRow(
                        label = stringResource(R.string.settings_contact_us),
                        icon = DalvovexIcons.Setting.contact,
                        onClick = { sysConfig?.contact_us?.let { onOpenWebView(it) } },
                    )
                }

                Spacer(Modifier.height(20.dp))

                // ---- About section ----
                SectionHeader(stringResource(R.string.settings_section_about))

                SectionGroup {
                    SettingsRow(
                        label = stringResource(R.string.settings_about_us),
                        icon = DalvovexIcons.Setting.aboutUs,
                        onClick = { sysConfig?.about_us?.let { onOpenWebView(it) } },
                    )
                    SettingsDivider()
                    SettingsRow(
                        label = stringResource(R.string.settings_terms_of_use),
                        icon = DalvovexIcons.Setting.userAgreement,
                        onClick = { sysConfig?.terms_of_use?.let { onOpenWebView(it) } },
                    )
                    SettingsDivider()
                    SettingsRow(
                        label = stringResource(R.string.settings_privacy_policy),
                        icon = DalvovexIcons.Setting.privacyPolicy,
                        onClick = { sysConfig?.privacy_policy?.let { onOpenWebView(it) } },
                    )
                    SettingsDivider()
                    // The trailing slot takes the place of value text and shows the current
                    // version name and whether a newer one exists.
                    SettingsRow(
                        label = stringResource(R.string.settings_version_check),
                        icon = DalvovexIcons.Setting.versionCheck,
                        trailing = {
                            VersionCheckTrailing(versionName = currentVersion, hasNewVersion = hasNewVersion)
                        },
                        onClick = {
                            DebounceManager.doDebounce(context) {
                                // doDebounce gates repeated taps; the check runs in the
                                // composition's scope, so it is cancelled if this screen leaves
                                // composition.
                                scope.launch {
                                    checkUserModuleVersion(versionService, context)
                                }
                            }
                        },
                    )
                }

                // ---- Log out section (logged-in users only) ----
                if (isLogin) {
                    // Only logged-in users see this group; tapping only opens the confirmation
                    // dialog, and logout itself runs from that dialog's onConfirm.
                    Spacer(Modifier.height(20.dp))
                    SectionGroup {
                        val interactionSource = remember { MutableInteractionSource() }
                        Text(
                            text = stringResource(R.string.settings_logout),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                ) { showLogoutDialog = true }
                                .padding(vertical = 13.dp),
                            style = DalvovexTypography.cn16R,
                            color = colors.down,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                // ---- Brand footer ----
                Spacer(Modifier.height(32.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier
                                .size(5.dp)
                                .clip(CircleShape)
                                .background(colors.brand500)
                        )
                        Text(
                            text = "ACME",
                            style = DalvovexTypography.en13S,
                            color = colors.text3,
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    // Formats the same version name that the version row shows; the build number
                    // and release text are literal.
                    Text(
                        text = "${formatDisplayVersion(currentVersion)} · Build 15 · Release",
                        style = DalvovexTypography.en12R,
                        color = colors.text3.copy(alpha = 0.5f),
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "© 2026 ACME Labs · All rights reserved",
                        style = DalvovexTypography.en12R,
                        color = colors.text3.copy(alpha = 0.3f),
                    )
                }

                Spacer(Modifier.height(32.dp))
            }
        } // end inner blurred Column
    }

    // ---- Dialogs ----

    // Theme picker
    if (showThemePicker) {
        // The dialogs are composed after the Box, so they draw above the screen content; each
        // onSelect writes the choice to MainViewModel and then clears its own flag.
        ThemePickerDialog(
            currentTheme = themeMode,
            onSelect = { mode ->
                mainViewModel.setThemeMode(mode)
                showThemePicker = false
            },
            onDismiss = { showThemePicker = false },
        )
    }

    if (showLanguagePicker) {
        // Picking a different tag saves it, closes the dialog and relaunches the app; picking the
        // current tag only closes the dialog.
        LanguagePickerDialog(
            currentTag = languageTag,
            onSelect = { tag ->
                if (tag != languageTag) {
                    mainViewModel.setLanguage(tag)
                    showLanguagePicker = false
                    // The relaunch runs in the composition scope, so if this composable leaves
                    // composition during the 300 ms delay, the coroutine is cancelled and no
                    // restart happens.
                    scope.launch {
                        relaunchApp(context)
                    }
                } else {
                    showLanguagePicker = false
                }
            },
            onDismiss = { showLanguagePicker = false },
        )
    }

    if (showCurrencyPicker) {
        // The picker's index is hoisted into currencyPickerIndex so it persists between openings;
        // onSelect passes both the code and the unit to setCurrencyCode.
        CurrencyPickerDialog(
            currencyCode = currencyCode,
            config = currencyConfig,
            loading = currencyLoading,
            selectedIndex = currencyPickerIndex,
            onIndexChange = { currencyPickerIndex = it },
            onSelect = { code, unit ->
                mainViewModel.setCurrencyCode(code, unit)
                showCurrencyPicker = false
            },
            onDismiss = { showCurrencyPicker = false },
        )
    }

    // Read settings picker
    if (showReadSettingsPicker) {
        // The read settings dialog gets only a dismiss callback from here; the row's label comes
        // from uiState.userPreferences through getReadSettingsLabel.
        ReadSettingsPickerDialog(
            onDismiss = { showReadSettingsPicker = false },
        )
    }

    if (showMarketHabitsPicker) {
        // Neither change closes this dialog; session habits go to MainViewModel, while the colour
        // choice goes to TrendColorState, and only onDismiss clears the flag.
        MarketHabitsPickerDialog(
            currentHabits = marketHabits,
            isGreenRiseRedFall = isGreenRiseRedFall,
            onToggleColor = { newValue ->
                if (TrendColorState.isGreenRiseRedFall != newValue) {
                    // toggle is called only when newValue differs from the current flag, so
                    // picking the value already in effect leaves the state untouched.
                    TrendColorState.toggle()
                }
            },
            onSelectSessionHabits = { habits -> mainViewModel.setMarketHabits(habits) },
            onDismiss = { showMarketHabitsPicker = false },
        )
    }

    // Timezone picker
    if (showTimezonePicker) {
        // Gets the same nullable timezoneConfig used to build the row label; the selection is
        // saved through setTimezone and the flag cleared.
        TimezonePickerDialog(
            currentTimezone = timezone,
            timezoneConfig = timezoneConfig,
            onSelect = { newTimezone ->
                mainViewModel.setTimezone(newTimezone)
                showTimezonePicker = false
            },
            onDismiss = { showTimezonePicker = false },
        )
    }

    // Logout confirmation dialog
    if (showLogoutDialog) {
        // Confirming hides the dialog before calling onLogout; the screen is left only later, when
        // SettingsRoute sees logoutSuccess become true.
        LogoutConfirmDialog(
            onDismiss = { showLogoutDialog = false },
            onConfirm = {
                showLogoutDialog = false
                onLogout()
            },
        )
    }
}
