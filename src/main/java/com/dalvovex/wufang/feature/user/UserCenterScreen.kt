/*
 * Renders the user centre: a profile header, four counters and two grouped menus, all drawn from
 * one UserCenterState supplied by the view model. UserCenterRoute collects that state and wraps
 * onNavigate so that, while state.isLogin is false, every route the screen asks for is replaced by
 * "login". Most rows emit a fixed route string. The points counter and the report, membership and
 * questionnaire rows instead emit AppRoutes.webView for a URL held in state, and they emit nothing
 * when that URL is null. MenuGroup and MenuRow are internal, so other screens in the module can
 * reuse them.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * 用户中心：未登录时各入口都先去登录页；H5 入口（报告、会员、积分、问卷）走 webview。
 */
@Composable
fun UserCenterRoute(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: UserCenterViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle pauses collection while the screen's lifecycle is below STARTED,
    // and resumes it when the screen comes back.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The login check runs at tap time against the latest state. For example, tapping the follow
    // counter while logged out navigates to "login" instead of "follow".
    UserCenterScreen(state = state, onBack = onBack, onNavigate = { route ->
        onNavigate(if (state.isLogin) route else "login")
    })
}

/**
 * The screen is stateless: it reads only the given state and reports taps as route strings. It can
 * therefore be previewed or tested without the view model.
 */
@Composable
internal fun UserCenterScreen(state: UserCenterState, onBack: () -> Unit, onNavigate: (String) -> Unit) {
    Column(Modifier.fillMaxSize().background(DalvovexColor.colors.bg1).statusBarsPadding()) {
        DalvoVexToolBar(title = stringResource(R.string.user_center_title), onBackClick = onBack)
        // Only the content below the toolbar scrolls. Because padding comes after verticalScroll,
        // it pads the content inside the scroll rather than the viewport.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth().clickable { onNavigate("user_info") },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The grey circle acts as the placeholder. The image is added only for a non-blank
                // avatar, so a null, empty or whitespace-only value leaves the circle empty.
                Box(Modifier.size(56.dp).clip(CircleShape).background(DalvovexColor.colors.surface2)) {
                    if (!state.avatar.isNullOrBlank()) {
                        DalvoVexAsyncImage(model = state.avatar, contentDescription = null, modifier = Modifier.size(56.dp))
                    }
                }
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    // When logged out, the nickname is ignored and a login prompt is shown
                    // instead. When logged in, a null nickname shows as empty text.
                    Text(
                        if (state.isLogin) state.nickname.orEmpty() else stringResource(R.string.user_center_login_prompt),
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.cn18S,
                    )
                    if (state.isLogin) {
                        Text("UID ${state.uid.orEmpty()}", color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
                        // The plan line appears only when planLabel is set. membershipDays is
                        // joined after a middle dot when present. For example, "Pro" with "30
                        // days" gives "Pro · 30 days", while days without a plan show nothing.
                        state.planLabel?.let { plan ->
                            Text(listOfNotNull(plan, state.membershipDays).joinToString(" · "), color = DalvovexColor.colors.brand, style = DalvovexTypography.cn12R)
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth()) {
                // Null counts show as "--" (see CountCell). The subscription counter reads
                // postCount, which the view model fills from the subscription count.
                CountCell(state.followCount, stringResource(R.string.user_center_follow)) { onNavigate("follow") }
                CountCell(state.collectCount, stringResource(R.string.user_center_favorite)) { onNavigate("favorite") }
                CountCell(state.postCount, stringResource(R.string.user_center_subscription)) { onNavigate("subscription") }
                // If pointsUrl is null, the tap emits no route at all. The login redirect in
                // UserCenterRoute then does not happen either.
                CountCell(state.integral, stringResource(R.string.user_center_points)) {
                    state.pointsUrl?.let { onNavigate(AppRoutes.webView(it)) }
                }
            }
            Spacer(Modifier.height(16.dp))
            MenuGroup {
                // The dot appears only while hasUnreadMessages is true. The view model sets that
                // flag from its unread-message check.
                MenuRow(stringResource(R.string.user_center_messages), badge = state.hasUnreadMessages) { onNavigate("messages") }
                MenuRow(stringResource(R.string.user_center_wallets), state.walletDisplayText) { onNavigate("my_wallets") }
                MenuRow(stringResource(R.string.user_center_holdings), state.holdingsCount) { onNavigate("holdings") }
                // The report, membership and questionnaire rows depend on URLs in state. The view
                // model fills these, falling back to fixed H5 addresses, only when a remote
                // profile arrives.
                MenuRow(stringResource(R.string.user_center_report), state.reportDisplayText) {
                    state.reportUrl?.let { onNavigate(AppRoutes.webView(it)) }
                }
                // The value shown here is planLabel, the same text that appears in the header.
                MenuRow(stringResource(R.string.user_center_membership), state.planLabel) {
                    state.membershipUrl?.let { onNavigate(AppRoutes.webView(it)) }
                }
            }
            Spacer(Modifier.height(12.dp))
            MenuGroup {
                MenuRow(stringResource(R.string.user_center_security), state.securityLevel) { onNavigate("account_security") }
                MenuRow(stringResource(R.string.user_center_ai_preference)) { onNavigate("ai_preference") }
                MenuRow(stringResource(R.string.user_center_questionnaire)) {
                    state.questionnaireUrl?.let { onNavigate(AppRoutes.webView(it)) }
                }
                MenuRow(stringResource(R.string.user_center_settings)) { onNavigate("settings") }
            }
        }
    }
}

/**
 * The RowScope receiver lets each cell use weight(1f), so the four cells split the row width
 * equally.
 */
@Composable
private fun RowScope.CountCell(value: String?, label: String, onClick: () -> Unit) {
    Column(Modifier.weight(1f).clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value ?: "--", color = DalvovexColor.colors.text1, style = DalvovexTypography.number16)
        Text(label, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R, textAlign = TextAlign.Center)
    }
}

@Composable
internal fun MenuGroup(content: @Composable () -> Unit) {
    // clip comes before background, so the rounded corners shape the background and also clip the
    // rows' click ripples.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.surface1)) { content() }
}

/**
 * Lays out a title that takes the remaining width, then an optional badge dot, an optional value,
 * a 6dp gap and the IconChevron. A false badge or a null value leaves its slot out entirely.
 */
@Composable
internal fun MenuRow(title: String, value: String? = null, badge: Boolean = false, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
        if (badge) Box(Modifier.size(8.dp).clip(CircleShape).background(DalvovexColor.colors.down))
        value?.let { Text(it, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R) }
        Spacer(Modifier.width(6.dp))
        IconChevron()
    }
}
