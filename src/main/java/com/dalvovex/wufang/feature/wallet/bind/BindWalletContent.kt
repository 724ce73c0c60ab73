package com.dalvovex.wufang.feature.wallet.bind

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString

/**
 * 绑定钱包三步：1 选择网络（并列出已绑定钱包），2 选择连接方式与钱包 App（WalletConnect 时显示配对链接），
 * 3 等待钱包授权与签名。底部按钮在 [BindWalletPage]。
 */
@Composable
internal fun BindWalletContent(
    state: BindWalletState,
    onChainSelect: (SupportedChain) -> Unit,
    onMethodSelect: (ConnectMethod) -> Unit,
    onProviderSelect: (WalletProvider) -> Unit,
    onRefreshQr: () -> Unit,
    onCopyQr: () -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onWatchInputChange: (String, String) -> Unit = { _, _ -> },
) {
    Column(modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(R.string.wallet_bind_step_fmt, state.step), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
        when (state.step) {
            1 -> {
                if (state.boundWallets.isNotEmpty()) {
                    SectionLabel(stringResource(R.string.wallet_bind_bound_wallets))
                    state.boundWallets.forEach { wallet ->
                        OptionCard(title = wallet.walletName, subtitle = "${wallet.meta} · ${wallet.shortAddress}", selected = false, tag = "bound_${wallet.id}") {}
                    }
                }
                SectionLabel(stringResource(R.string.wallet_bind_choose_network))
                state.supportedNetworks.forEach { chain ->
                    OptionCard(chain.displayName, chain.metaData, selected = chain == state.selectedNetwork, tag = "chain_${chain.id}") { onChainSelect(chain) }
                }
            }
            2 -> {
                SectionLabel(stringResource(R.string.wallet_bind_choose_method))
                state.connectMethods.forEach { method ->
                    OptionCard(method.displayName, null, selected = method == state.selectedMethod, tag = "method_${method.id}") { onMethodSelect(method) }
                }
                when {
                    state.selectedMethod.isWalletConnectMode() -> PairingCard(state, onRefreshQr, onCopyQr)
                    state.selectedMethod.isWatchMode() -> {
                        SectionLabel(stringResource(R.string.wallet_bind_watch_address))
                        WatchField(state.watchAddress, "0x...", "watch_address") { onWatchInputChange(it.trim(), state.watchName) }
                        WatchField(state.watchName, stringResource(R.string.wallet_bind_watch_name), "watch_name") { onWatchInputChange(state.watchAddress, it) }
                    }
                    else -> {
                        SectionLabel(stringResource(R.string.wallet_bind_choose_wallet))
                        state.browserWallets.forEach { provider ->
                            OptionCard(provider.displayName, provider.status, selected = provider == state.selectedProvider, tag = "provider_${provider.id}") {
                                onProviderSelect(provider)
                            }
                        }
                    }
                }
            }
            else -> {
                SectionLabel(stringResource(R.string.wallet_bind_waiting))
                state.connectedAddress?.let { Text(it, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R) }
                ConnectStatusText(state.connectStatus)
                if (state.selectedMethod.isWalletConnectMode()) PairingCard(state, onRefreshQr, onCopyQr)
            }
        }
    }
}

@Composable
private fun ConnectStatusText(status: WalletConnectStatus) {
    val text = when (status) {
        WalletConnectStatus.Idle -> null
        WalletConnectStatus.Initializing -> stringResource(R.string.wallet_bind_status_initializing)
        is WalletConnectStatus.WaitingForApproval -> stringResource(R.string.wallet_bind_status_waiting)
        WalletConnectStatus.SessionEstablished -> stringResource(R.string.wallet_bind_status_connected)
        WalletConnectStatus.RequestingSignature -> stringResource(R.string.wallet_bind_status_signing)
        is WalletConnectStatus.SignatureReceived -> stringResource(R.string.wallet_bind_status_signed)
        is WalletConnectStatus.Error -> status.message.asString()
    }
    if (text != null) {
        Text(
            text,
            modifier = Modifier.testTag("wallet_connect_status"),
            color = if (status is WalletConnectStatus.Error) DalvovexColor.colors.down else DalvovexColor.colors.text2,
            style = DalvovexTypography.cn14R,
        )
    }
}

/** WalletConnect 配对链接（本机无二维码库，显示链接文本，可复制、刷新）。 */
@Composable
private fun PairingCard(state: BindWalletState, onRefreshQr: () -> Unit, onCopyQr: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.surface1).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.wallet_scan_prompt), color = DalvovexColor.colors.text2, style = DalvovexTypography.cn12R)
        if (state.isLoadingQr) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
        } else {
            Text(
                state.walletConnectUri ?: stringResource(R.string.wallet_bind_wc_not_generated),
                modifier = Modifier.testTag("wallet_connect_uri"),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.cn12R,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.wallet_bind_copy), modifier = Modifier.clickable(onClick = onCopyQr), color = DalvovexColor.colors.brand, style = DalvovexTypography.cn14R)
            Text(stringResource(R.string.wallet_bind_refresh), modifier = Modifier.clickable(onClick = onRefreshQr).testTag("wallet_refresh_qr"),
                color = DalvovexColor.colors.brand, style = DalvovexTypography.cn14R)
        }
    }
}

@Composable
private fun WatchField(value: String, placeholder: String, tag: String, onValueChange: (String) -> Unit) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.surface1)
            .padding(14.dp).testTag(tag),
        textStyle = TextStyle(color = DalvovexColor.colors.text1),
        cursorBrush = SolidColor(DalvovexColor.colors.text1),
        decorationBox = { inner ->
            if (value.isEmpty()) Text(placeholder, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn14R)
            inner()
        },
    )
}

@Composable
private fun SectionLabel(text: String) {
    Text(text, modifier = Modifier.padding(top = 6.dp), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14M)
}

@Composable
private fun OptionCard(title: String, subtitle: String?, selected: Boolean, tag: String, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.surface1)
            .border(1.dp, if (selected) DalvovexColor.colors.brand else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick).padding(14.dp).testTag(tag),
    ) {
        Text(title, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14M)
        if (!subtitle.isNullOrBlank()) Text(subtitle, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
    }
}

@Composable
internal fun BindWalletHelpSheet(onDismiss: () -> Unit) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(stringResource(R.string.wallet_bind_help_title), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn16S)
            Text(stringResource(R.string.wallet_bind_help_signature), color = DalvovexColor.colors.text2, style = DalvovexTypography.cn14R)
            Text(stringResource(R.string.wallet_bind_help_walletconnect), color = DalvovexColor.colors.text2, style = DalvovexTypography.cn14R)
            Text(stringResource(R.string.wallet_bind_help_watch), color = DalvovexColor.colors.text2, style = DalvovexTypography.cn14R)
            Text(stringResource(R.string.wallet_bind_private_key_safe), color = DalvovexColor.colors.text3, style = DalvovexTypography.cn12R)
        }
    }
}

@Composable
internal fun BindWalletSuccessSheet(
    state: BindWalletState,
    onComplete: () -> Unit,
    onViewProfile: () -> Unit,
    onDismiss: () -> Unit,
) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.wallet_bind_success_title), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn16S)
            Text(
                listOfNotNull(state.selectedNetwork?.displayName, state.connectedAddress ?: state.watchAddress.ifBlank { null }).joinToString(" · "),
                color = DalvovexColor.colors.text2,
                style = DalvovexTypography.cn14R,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.wallet_bind_success_view), modifier = Modifier.clickable(onClick = onViewProfile).padding(8.dp).testTag("wallet_view_wallets"),
                    color = DalvovexColor.colors.brand, style = DalvovexTypography.cn14R)
                Text(stringResource(R.string.wallet_bind_success_done), modifier = Modifier.clickable(onClick = onComplete).padding(8.dp),
                    color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
            }
        }
    }
}
