/*
 * Draws the approval scan result over the page from an AuthScanUiState and sends user actions back
 * through the callbacks the caller passes in. A one-shot effect shows any pending toast and then
 * asks for it to be cleared. The body picks one of three views by scan status: a loading line, an
 * empty message, or a list with the score card, the level filter and the approvals of the chosen
 * level. The revoke callback is passed down through LocalAuthRevoke, so each AuthItemCard can
 * reach it without it being handed down by hand.
 */
package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.feature.chance.contractscan.ContractScanIcons
import com.dalvovex.wufang.feature.chance.contractscan.ScanStatus
import com.dalvovex.wufang.feature.chance.contractscan.VerdictType
import com.dalvovex.wufang.feature.chance.contractscan.getColor

/** Icons of the approval scan; the scan icon is the contract scan's. */
object AuthScanIcons {
    val scanBigIcon: ImageVector
        get() = ContractScanIcons.scanBigIcon

    /**
     * The getter builds a new vector on every read. It uses a 24-unit viewport and one
     * round-capped stroke from (6, 9) down to (12, 15) and back up to (18, 9), which makes a
     * downward chevron with no fill. The black stroke is replaced by whatever tint the Icon that
     * draws it applies.
     */
    val caretDownIcon: ImageVector
        get() = ImageVector.Builder("CaretDown", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                moveTo(6.0f, 9.0f)
                lineTo(12.0f, 15.0f)
                lineTo(18.0f, 9.0f)
            }
        }.build()
}

/** The revoke action handed to every [AuthItemCard] of the result list. */
internal val LocalAuthRevoke = staticCompositionLocalOf<(String) -> Unit> { {} }

/**
 * Result overlay of an approval scan: score and counts by level, the level filter, and the
 * approvals of the chosen level. Revoke only marks the item in the UI.
 */
@Composable
fun AuthScanResultScreen(
    uiState: AuthScanUiState,
    onClose: () -> Unit,
    onFilterChanged: (AuthFilterLevel) -> Unit,
    onRevokeAuth: (String) -> Unit,
    onClearToast: () -> Unit,
) {
    val colors = DalvovexColor.colors
    // The effect below is keyed on this string, so it runs again each time the text changes,
    // including when it goes back to null.
    val toast = uiState.toastMessage?.asString()
    // Shows the toast, then clears it in the state. Clearing turns the key back to null, so the
    // next message fires the effect again even when its text equals the last one. Without the
    // clear, a repeated message would not show. The run with a null key after clearing does
    // nothing.
    LaunchedEffect(toast) {
        if (toast != null) {
            DalvoVexToast.success(toast)
            onClearToast()
        }
    }
    Column(Modifier.fillMaxSize().background(colors.bg)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The 40 dp circle is clipped before clickable, so the ripple fills the whole circle.
            // The 8 dp padding after it leaves a 24 dp icon.
            Icon(
                imageVector = ContractScanIcons.arrowBack,
                contentDescription = null,
                tint = colors.text1,
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onClose).padding(8.dp),
            )
            // Shows the scanned address once a result exists, and otherwise the raw input.
            Text(
                text = uiState.scanResult?.address ?: uiState.scanInput,
                style = DalvovexTypography.mix14S,
                color = colors.text1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
        // Read once so that the else branch below can use it as non-null after the null check.
        val result = uiState.scanResult
        // Branches are tried in order. Loading wins even when an older result is still held, and a
        // missing result falls into the empty message whatever the status.
        when {
            // Shows the current loading step, or the generic scanning text when no step is set.
            uiState.scanStatus == ScanStatus.Loading -> AuthCenterText(uiState.loadingStep?.asString() ?: stringResource(R.string.auth_scan_scanning))
            uiState.scanStatus == ScanStatus.Empty || result == null -> AuthCenterText(stringResource(R.string.auth_scan_empty))
            else -> CompositionLocalProvider(LocalAuthRevoke provides onRevokeAuth) {
                // Filtering runs on each recomposition. The filter levels map one to one onto
                // VerdictType, and there is no Caution filter, so an approval with level Caution
                // appears only under All.
                val shown = result.authItems.filter { item ->
                    when (uiState.filterLevel) {
                        AuthFilterLevel.All -> true
                        AuthFilterLevel.Danger -> item.level == VerdictType.Danger
                        AuthFilterLevel.Warn -> item.level == VerdictType.Warn
                        AuthFilterLevel.Safe -> item.level == VerdictType.Safe
                    }
                }
                // Items come in this order: score card, filter row, then the filtered approvals.
                // The first two have fixed keys.
                LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    item(key = "score") {
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.surface1).padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The three counts come from the result itself, not from the filtered
                            // list, so they stay the same whatever level is chosen.
                            Text(result.score.toString(), style = DalvovexTypography.number32, color = colors.text1, modifier = Modifier.weight(1f))
                            AuthCount(result.dangerCount, VerdictType.Danger.getColor())
                            AuthCount(result.warnCount, VerdictType.Warn.getColor())
                            AuthCount(result.safeCount, VerdictType.Safe.getColor())
                        }
                    }
                    item(key = "filter") {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // One chip is drawn per AuthFilterLevel entry, in declaration order. A
                            // tap only reports the level; the highlight follows
                            // uiState.filterLevel, not the tap itself.
                            AuthFilterLevel.entries.forEach { level ->
                                val selected = level == uiState.filterLevel
                                Text(
                                    text = when (level) {
                                        AuthFilterLevel.All -> stringResource(R.string.common_all)
                                        AuthFilterLevel.Danger -> stringResource(R.string.auth_scan_level_danger)
                                        AuthFilterLevel.Warn -> stringResource(R.string.auth_scan_level_warn)
                                        AuthFilterLevel.Safe -> stringResource(R.string.auth_scan_level_safe)
                                    },
                                    style = DalvovexTypography.mix12R,
                                    color = if (selected) colors.text1 else colors.text3,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(if (selected) colors.surface3 else colors.surface1)
                                        .clickable { onFilterChanged(level) }
                                        .padding(horizontal = 12.dp, vertical = 6.dp),
                                )
                            }
                        }
                    }
                    // Receives only the approvals of the chosen level. It is called in the list
                    // builder, so its rows follow the score and filter items.
                    AuthScanItemContent(shown)
                }
            }
        }
    }
}

/**
 * Shows a count in its level's colour, spaced 12 dp from the element before it.
 */
@Composable
private fun AuthCount(count: Int, color: Color) {
    Text(count.toString(), style = DalvovexTypography.mix14S, color = color, modifier = Modifier.padding(start = 12.dp))
}

/**
 * Centred message filling the rest of the column, used for both the loading and the empty state.
 */
@Composable
private fun AuthCenterText(text: String) {
    Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text, style = DalvovexTypography.mix14S, color = DalvovexColor.colors.text2, textAlign = TextAlign.Center)
    }
}

/** One approval: token badge, spender and amount, date; active ones can be revoked. */
@Composable
internal fun AuthItemCard(item: AuthItem, onRevoke: (String) -> Unit = LocalAuthRevoke.current) {
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The badge falls back to a flat surface2 fill when the item has no gradient colours. The
        // fallback lists the colour twice because a linear gradient takes at least two colours.
        Box(
            Modifier.size(32.dp).clip(CircleShape).background(Brush.linearGradient(item.bgGradient.ifEmpty { listOf(colors.surface2, colors.surface2) })),
            contentAlignment = Alignment.Center,
        ) {
            Text(item.iconText, style = DalvovexTypography.mix11R, color = Color.White)
        }
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(item.token, style = DalvovexTypography.mix14S, color = colors.text1)
                // Small dot in the approval's level colour, next to the token name.
                Box(Modifier.size(6.dp).clip(CircleShape).background(item.level.getColor()))
            }
            Text(item.spender, style = DalvovexTypography.en12R, color = colors.text3, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Blank parts are dropped before joining, so an item with a blank date shows only its
            // amount with no stray separator. When both parts are blank, the line is empty.
            Text(listOf(item.amount, item.date).filter { it.isNotBlank() }.joinToString(" · "), style = DalvovexTypography.mix11R, color = colors.text2)
        }
        // Revoked items show a static label. Other items get a tappable chip that sends the item's
        // id to onRevoke, which by default is the screen's onRevokeAuth taken from
        // LocalAuthRevoke.
        if (item.revoked) {
            Text(stringResource(R.string.auth_scan_revoked), style = DalvovexTypography.mix12R, color = colors.text3)
        } else {
            Text(
                text = stringResource(R.string.auth_scan_revoke),
                style = DalvovexTypography.mix12M,
                color = colors.down,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.downBg)
                    .clickable { onRevoke(item.id) }
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            )
        }
    }
}
