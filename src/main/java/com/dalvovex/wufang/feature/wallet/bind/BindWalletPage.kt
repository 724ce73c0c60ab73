/*
 * Builds the wallet-binding screen from one page-state flow. The flow feeds a help-enabled
 * toolbar, a content area that hands the success data to BindWalletContent, and a bottom action
 * bar. The bottom bar appears only when the state is a success, and it reads that same data to
 * pick its button labels and behaviour by step number, selected connect method, provider name and
 * connect status. Every user action goes out through a callback, and the page keeps no state of
 * its own beyond remembered interaction sources.
 */
package com.dalvovex.wufang.feature.wallet.bind

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageContent
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.viewmodel.PageContentContract
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.wallet.MyWalletsIcons

/**
 * Takes two separate back callbacks. The toolbar arrow and the bottom back button at step 1 call
 * onBackClick, while the bottom back button at step 2 calls onBack. onWatchInputChange defaults to
 * a no-op, so callers without a watch-address flow can omit it.
 */
@Composable
fun BindWalletPage(
    contract: PageContentContract<BindWalletState, Unit>,
    onBackClick: () -> Unit,
    onHelpClick: () -> Unit,
    onChainSelect: (SupportedChain) -> Unit,
    onMethodSelect: (ConnectMethod) -> Unit,
    onProviderSelect: (WalletProvider) -> Unit,
    onRefreshQr: () -> Unit,
    onCopyQr: () -> Unit,
    onNext: () -> Unit,
    onWatchInputChange: (String, String) -> Unit = { _, _ -> },
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = DalvovexColor.colors
    // Collects with lifecycle awareness, so the flow is only observed while the lifecycle is at
    // least started; the last value is kept in between.
    val pageState by contract.pageUiState.collectAsStateWithLifecycle()
    // Any state other than UiState.Success, such as loading or error, yields null here, and a null
    // state removes the whole bottom action bar below.
    val state = (pageState as? UiState.Success)?.data
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(c.bg1)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar's back arrow always calls onBackClick, whatever step the flow is on.
        DalvoVexToolBar(
            title = stringResource(R.string.wallet_bind_title),
            onBackClick = onBackClick,
            actionContent = {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onHelpClick,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = DalvovexIcons.Base.helpOutline,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = c.text2,
                    )
                }
            },
            backgroundColor = c.bg1,
        )
        // weight(1f) gives this box all height left between the toolbar and the bottom bar, and
        // BoxWithConstraints exposes that height as maxHeight.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            // Captures the visible height so the content can be told to be at least that tall,
            // filling the area even when it has little to show.
            val minHeight = maxHeight
            // Pull-to-refresh is off. The header lambda's argument is passed to BindWalletContent
            // as its state, and the empty trailing lambda means nothing is rendered below the
            // header.
            DalvoVexPageContent(
                contract = contract,
                enablePullRefresh = false,
                header = {
                    BindWalletContent(
                        state = it,
                        onChainSelect = onChainSelect,
                        onMethodSelect = onMethodSelect,
                        onProviderSelect = onProviderSelect,
                        onRefreshQr = onRefreshQr,
                        onCopyQr = onCopyQr,
                        onWatchInputChange = onWatchInputChange,
                        onNext = onNext,
                        onBack = onBack,
                        modifier = Modifier.heightIn(min = minHeight),
                    )
                },
            ) { }
        }
        // Shown only for success data, and data is the same object the header content receives, so
        // bar and content stay in step.
        state?.let { data ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(c.bg.copy(alpha = 0.78f))
                    .drawBehind {
                        // Draws the bar's top divider; strokeWidth is in pixels, so this is one
                        // physical pixel rather than 1dp.
                        drawLine(
                            color = c.border,
                            start = Offset(0f, 0f),
                            end = Offset(size.width, 0f),
                            strokeWidth = 1f,
                        )
                    }
                    .padding(16.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = MyWalletsIcons.shieldCheck(c.brand500),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = c.brand500,
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = stringResource(R.string.wallet_bind_private_key_safe),
                            color = c.text3,
                            style = DalvovexTypography.cn10R,
                        )
                    }
                    Spacer(modifier = Modifier.height(9.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Passing an explicit interaction source with null indication removes the
                        // ripple while keeping the click handling.
                        val backInteractionSource = remember { MutableInteractionSource() }
                        // The back button is enabled only for steps below 3. At step 3 and beyond
                        // it stops taking clicks and its icon and text drop to the text3 colour.
                        val isBackEnabled = data.step < 3
                        val backContentColor = if (isBackEnabled) c.text1 else c.text3
                        // On click, step 1 leaves the page via onBackClick, and step 2 goes back a
                        // step via onBack. For example, step 2 calls onBack, while step 1 calls
                        // onBackClick just like the toolbar arrow.
                        Box(
                            modifier = Modifier
                                .width(100.dp)
                                .height(48.dp)
                                .clip(RoundedCornerShape(13.dp))
                                .background(c.surface2)
                                .border(1.dp, c.BD2.copy(alpha = 0.3f), RoundedCornerShape(13.dp))
                                .clickable(
                                    interactionSource = backInteractionSource,
                                    indication = null,
                                    enabled = isBackEnabled,
                                    onClick = { if (data.step > 1) onBack() else onBackClick() },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    imageVector = DalvovexIcons.Base.arrowBack,
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = backContentColor,
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.action_back),
                                    color = backContentColor,
                                    style = DalvovexTypography.cn14M,
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        val nextInteractionSource = remember { MutableInteractionSource() }
                        // 构造更具体的提示文本
                        val nextLabel = when (data.step) {
                            // Step 1 always shows the generic next label. Step 2 depends on the
                            // chosen method, and every other step value, including 3 and above,
                            // falls to the else branch.
                            1 -> stringResource(R.string.wallet_bind_step_next)
                            2 -> {
                                when {
                                    // WalletConnect mode is tested before watch mode, so if a
                                    // method answered true to both it would show the
                                    // waiting-for-scan label.
                                    data.selectedMethod.isWalletConnectMode() -> stringResource(R.string.wallet_bind_step_waiting_scan)
                                    data.selectedMethod.isWatchMode() -> stringResource(R.string.wallet_bind_step_confirm_add)
                                    else -> {
                                        // orEmpty turns a missing provider or a null name into an
                                        // empty string. isNotBlank then also rejects
                                        // whitespace-only names, so a displayName of "  " shows
                                        // the default connect label instead of an empty
                                        // placeholder.
                                        val providerName = data.selectedProvider?.displayName.orEmpty()
                                        if (providerName.isNotBlank()) {
                                            stringResource(R.string.wallet_bind_connect_provider, providerName)
                                        } else {
                                            stringResource(R.string.wallet_bind_connect_default)
                                        }
                                    }
                                }
                            }
                            else -> {
                                // After an error status the button offers to sign again. Otherwise
                                // it names the provider's authorization, with the same blank-name
                                // fallback to a default label.
                                if (data.connectStatus is WalletConnectStatus.Error) {
                                    stringResource(R.string.wallet_bind_resign)
                                } else {
                                    val providerName = data.selectedProvider?.displayName.orEmpty()
                                    if (providerName.isNotBlank()) {
                                        stringResource(R.string.wallet_bind_open_provider_auth, providerName)
                                    } else {
                                        stringResource(R.string.wallet_bind_open_default_auth)
                                    }
                                }
                            }
                        }
                        // The button stays enabled at every step, and only its background changes:
                        // full brand colour below step 3, 40% alpha from step 3. Clicks at every
                        // step still reach onNext, which decides what to do.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp)
                                .clip(RoundedCornerShape(13.dp))
                                .background(if (data.step < 3) c.brand500 else c.brand500.copy(alpha = 0.4f))
                                .clickable(interactionSource = nextInteractionSource, indication = null, enabled = true, onClick = onNext),
                            contentAlignment = Alignment.Center,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The label comes first and the chevron follows it, both in the
                                // onBrand colour so they contrast with the brand background.
                                Text(
                                    text = nextLabel,
                                    color = c.onBrand,
                                    style = DalvovexTypography.cn14M,
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Icon(
                                    imageVector = DalvovexIcons.Base.chevronRight,
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp),
                                    tint = c.onBrand,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
