/*
 * Renders a holdings overview screen from fixed wallet, chain and token lists, with a back button
 * and a sort button. HoldingsRoute owns the state: the selected wallet index and whether the sort
 * dialog is open. It passes plain values and callbacks down to the stateless HoldingsScreen, which
 * lays out a header bar and one LazyColumn of summary, wallet chips, chain distribution and token
 * rows. User actions go back up only through the lambdas, which change state in HoldingsRoute and
 * trigger recomposition.
 */
package com.dalvovex.wufang.feature.user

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/*─── Holdings 路由 ───*/

@Composable
fun HoldingsRoute(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept with remember and not rememberSaveable, so the flag survives recomposition but is reset
    // to false when the activity is recreated, for example on rotation.
    var showSortDialog by remember { mutableStateOf(false) }
    // Index into wallets, not an id; it starts at 0, so the first chip is highlighted on first
    // show. It only changes which chip is drawn as selected, because the same wallets, chains and
    // tokens lists are passed to the screen whatever its value.
    var selectedWallet by remember { mutableStateOf(0) }

    // Built inside the composable because stringResource can only be called during composition.
    // The list is not remembered, so it is rebuilt on every recomposition of HoldingsRoute.
    val wallets = listOf(
        WalletTab("\u221E", stringResource(R.string.hardcoded_cn_3483), 12),
        WalletTab("M", stringResource(R.string.hardcoded_cn_3484), 7),
        WalletTab("R", stringResource(R.string.hardcoded_cn_3485), 2),
        WalletTab("P", "Solana", 3),
    )

    // The percentage is passed as ready-made text and shown as is; nothing in this file derives it
    // from the counts.
    val chains = listOf(
        ChainDist("Ethereum", 5, "42%"),
        ChainDist("Arbitrum", 2, "17%"),
        ChainDist("Base", 2, "17%"),
        ChainDist("Solana", 3, "25%"),
    )

    // Only one entry passes the two extra trailing arguments. TokenListItem draws its extra boxed
    // row only when contractAddress is non-null, so that extra row appears for one token here.
    val tokens = listOf(
        TokenItem("\u039E", "ETH", stringResource(R.string.hardcoded_cn_3486), "Ethereum", "Ethereum", "10.5184", stringResource(R.string.hardcoded_cn_3487)),
        TokenItem("H", "HYPE", stringResource(R.string.hardcoded_cn_3486), "Hyperliquid", "Hyperliquid", "200.00", stringResource(R.string.hardcoded_cn_3488)),
        TokenItem("S", "SOL", stringResource(R.string.hardcoded_cn_3486), "Solana", "Solana", "13.4", stringResource(R.string.hardcoded_cn_3489)),
        TokenItem("U", "USDC", "ERC-20", "Ethereum", stringResource(R.string.hardcoded_cn_3490), "1,420.00", stringResource(R.string.hardcoded_cn_3491), "0xA0b8...EB48", "Etherscan"),
        TokenItem("T", "USDT", "SPL", "Solana", stringResource(R.string.hardcoded_cn_3492), "568.42", stringResource(R.string.hardcoded_cn_3493)),
        TokenItem("U", "UNI", "ERC-20", "Arbitrum", stringResource(R.string.hardcoded_cn_3494), "84.5", stringResource(R.string.hardcoded_cn_3495)),
        TokenItem("P", "PEPE", "ERC-20", "Ethereum", "Memecoin", "200.18M", stringResource(R.string.hardcoded_cn_3021)),
        TokenItem("O", "ONDO", "ERC-20", "Ethereum", "Ondo Finance \u00B7 RWA", "620.18", stringResource(R.string.hardcoded_cn_3496)),
        TokenItem("B", "cbETH", "ERC-20", "Base", "Coinbase Wrapped ETH", "2.18", stringResource(R.string.hardcoded_cn_3497)),
        TokenItem("A", "ARB", "ERC-20", "Arbitrum", stringResource(R.string.hardcoded_cn_3498), "1,840.5", stringResource(R.string.hardcoded_cn_3020)),
    )

    // Tapping a wallet chip with index 2 calls onWalletSelect(2), which writes selectedWallet = 2.
    // That state write recomposes HoldingsRoute, and the new index flows back in so the third chip
    // is highlighted.
    HoldingsScreen(
        wallets = wallets,
        chains = chains,
        tokens = tokens,
        selectedWallet = selectedWallet,
        onWalletSelect = { selectedWallet = it },
        onBackClick = onBack,
        onSortClick = { showSortDialog = true },
        modifier = modifier,
    )

    // The dialog is composed only while the flag is true. Its onDismiss clears the flag, which
    // removes it on the next recomposition.
    if (showSortDialog) {
        HoldingsSortDialog(onDismiss = { showSortDialog = false })
    }
}

/*─── Holdings 主体 ───*/

@Composable
private fun HoldingsScreen(
    wallets: List<WalletTab>,
    chains: List<ChainDist>,
    tokens: List<TokenItem>,
    selectedWallet: Int,
    onWalletSelect: (Int) -> Unit,
    onBackClick: () -> Unit,
    onSortClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // statusBarsPadding comes after background, so the bg1 colour also fills the area behind the
    // status bar while the content starts below it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .statusBarsPadding(),
    ) {
        /*── 顶部栏 ──*/
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 4.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Remembered so the same interaction source is kept across recompositions. With
            // indication = null the tap shows no ripple. Size 36.dp comes before padding 6.dp, so
            // the touch target is 36 dp while the icon is drawn in 36 - 2 × 6 = 24 dp.
            val backInt = remember { MutableInteractionSource() }
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.hardcoded_common_back),
                modifier = Modifier.size(36.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(interactionSource = backInt, indication = null, onClick = onBackClick)
                    .padding(6.dp),
                tint = DalvovexColor.colors.tx5,
            )
            // weight(1f) makes the title take all width left over, which pushes the sort button to
            // the end of the row.
            Text(
                text = stringResource(R.string.hardcoded_cn_2341),
                modifier = Modifier.weight(1f),
                color = DalvovexColor.colors.tx5,
                style = DalvovexTypography.cn18S,
            )
            // clip comes before background and clickable, so both the fill and the touch area get
            // the rounded corners. Padding after clickable keeps the padding inside the tappable
            // area.
            val sortInt = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(DalvovexColor.colors.bg5)
                    .clickable(interactionSource = sortInt, indication = null, onClick = onSortClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2342),
                    color = DalvovexColor.colors.tx8,
                    style = DalvovexTypography.cn14R,
                )
            }
        }

        // Every section below is a separate lazy item, so each is composed only when it scrolls
        // into view. The token rows come from items(tokens) at the end.
        LazyColumn(Modifier.fillMaxSize()) {

            /*── 总市值 ──*/
            item {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A "$" followed by a digit does not start a Kotlin string template, so
                    // "$28,419.10" is shown literally with its dollar sign.
                    Text("$28,419.10", color = DalvovexColor.colors.tx5, style = DalvovexTypography.number18)
                    Spacer(Modifier.width(6.dp))
                    Text("+4.6%", color = DalvovexColor.colors.tx1, style = DalvovexTypography.number12)
                    Spacer(Modifier.weight(1f))
                    Text("\u8FD4\u56DE", color = DalvovexColor.colors.tx8, style = DalvovexTypography.cn12R)
                }
                Spacer(Modifier.height(12.dp))
            }

            /*── 长期/短期统计 ──*/
            item {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // SpaceBetween spreads the three stats and the two 0.5 dp dividers evenly
                    // across the padded row, with the first and last flush to the 24 dp edges.
                    StatItem("$15.2K", "\u957F\u671F\u6301\u4ED3")
                    Box(Modifier.width(0.5.dp).height(36.dp).background(DalvovexColor.colors.BD2))
                    StatItem("$13.2K", "\u77ED\u671F\u6301\u4ED3")
                    Box(Modifier.width(0.5.dp).height(36.dp).background(DalvovexColor.colors.BD2))
                    StatItem("$4.85K", "\u4ECA\u65E5\u6536\u76CA")
                }
            }
            // A spacer-only item adds 12 dp. The next item also starts with a 12 dp Spacer, so the
            // stats and the chips are 24 dp apart.
            item { Spacer(Modifier.height(12.dp)) }

            /*── 各钱包 tab ──*/
            item {
                Spacer(Modifier.height(12.dp))
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The list position is used as the selection key, so the chip whose index
                    // equals selectedWallet is highlighted. Each chip's lambda captures its own
                    // idx.
                    wallets.forEachIndexed { idx, w ->
                        WalletTabChip(
                            icon = w.icon,
                            label = w.label,
                            count = w.count,
                            selected = idx == selectedWallet,
                            onClick = { onWalletSelect(idx) },
                        )
                    }
                }
            }

            /*── 链分布 ──*/
            item {
                Spacer(Modifier.height(20.dp))
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.hardcoded_cn_2346), color = DalvovexColor.colors.tx5, style = DalvovexTypography.cn16S)
                    Text(stringResource(R.string.hardcoded_cn_2347), color = DalvovexColor.colors.tx8, style = DalvovexTypography.cn12R)
                    Spacer(Modifier.weight(1f))
                    // A string template with the list size: four chains give the text "4" followed
                    // by the suffix.
                    Text("${chains.size} \u6761\u94FE", color = DalvovexColor.colors.tx8, style = DalvovexTypography.cn12R)
                }
                Spacer(Modifier.height(8.dp))
                Box(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(DalvovexColor.colors.bg5)
                        .padding(16.dp),
                ) {
                    Column {
                        // Uses the token list's size, not a sum of the chain counts. With ten
                        // tokens this shows "10 TOKENS".
                        Text(
                            text = "${tokens.size} TOKENS",
                            color = DalvovexColor.colors.tx8,
                            style = DalvovexTypography.en12S,
                        )
                        Spacer(Modifier.height(12.dp))
                        // Each row is followed by an 8 dp Spacer, including the last one, so the
                        // card's bottom padding is 16 dp plus that trailing 8 dp.
                        chains.forEach { c ->
                            ChainDistributionRow(name = c.name, count = c.count, pct = c.pct)
                            Spacer(Modifier.height(8.dp))
                        }
                    }
                }
            }

            /*── Token 分区标题 ──*/
            item {
                Spacer(Modifier.height(20.dp))
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.market_whale_holding_tokens), color = DalvovexColor.colors.tx5, style = DalvovexTypography.cn16S)
                    Spacer(Modifier.width(6.dp))
                    // Shows the same tokens.size as the card header above, so the two counts
                    // always agree.
                    Text("${tokens.size} \u4E2A", color = DalvovexColor.colors.tx8, style = DalvovexTypography.cn12R)
                }
                Spacer(Modifier.height(8.dp))
            }

            /*── Token 列表 ──*/
            item { Box(Modifier.fillMaxWidth().height(0.5.dp).background(DalvovexColor.colors.BD2)) }
            // No key is given, so rows are identified by their position in the list.
            items(tokens) { token ->
                TokenListItem(item = token)
            }
        }
    }
}

/*─── 共用小 Composable ───*/

@Composable
private fun StatItem(value: String, label: String) {
    // Value above label, both centred horizontally on whichever of the two strings is wider.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = DalvovexColor.colors.tx5, style = DalvovexTypography.number18)
        Text(label, color = DalvovexColor.colors.tx8, style = DalvovexTypography.cn12R)
    }
}

/**
 * A stateless chip: whether it is selected and what happens on tap are both decided by the caller.
 */
@Composable
private fun WalletTabChip(
    icon: String,
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Unselected chips use bg1, the same colour as the screen, so only the selected chip stands
    // out with a bg5 fill.
    val bg = if (selected) DalvovexColor.colors.bg5 else DalvovexColor.colors.bg1
    // remember is called inside the caller's forEachIndexed loop. Compose tracks it by call
    // position, so each chip keeps its own source while the wallet list keeps the same length and
    // order.
    val int = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(bg)
            .clickable(interactionSource = int, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(icon, style = DalvovexTypography.mix14S, color = DalvovexColor.colors.tx5)
            Spacer(Modifier.width(4.dp))
            Text(label, style = DalvovexTypography.cn12R, color = DalvovexColor.colors.tx5)
            Spacer(Modifier.width(4.dp))
            // Unlike the literal dollar amounts above, "$count" is a template, so a count of 12 is
            // shown as "12".
            Text("$count", style = DalvovexTypography.number12, color = DalvovexColor.colors.tx8)
        }
    }
}


/**
 * Draws one line of the distribution card: a marker bar, the chain name filling the free width,
 * then the count and the percentage text.
 */
@Composable
private fun ChainDistributionRow(name: String, count: Int, pct: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Every row's marker uses the same tx1 colour; it does not vary by chain.
        Box(Modifier.width(4.dp).height(16.dp).clip(RoundedCornerShape(2.dp))
            .background(DalvovexColor.colors.tx1))
        Spacer(Modifier.width(8.dp))
        Text(name, modifier = Modifier.weight(1f), color = DalvovexColor.colors.tx5,
            style = DalvovexTypography.cn14R)
        Text("$count", color = DalvovexColor.colors.tx8, style = DalvovexTypography.number14)
        Spacer(Modifier.width(8.dp))
        Text(pct, color = DalvovexColor.colors.tx8, style = DalvovexTypography.number14)
    }
}

/**
 * Draws one token as an icon circle, a middle column that fills the free width, and a
 * right-aligned amount and time. An optional boxed row and a faint divider follow underneath.
 */
@Composable
private fun TokenListItem(
    item: TokenItem,
    modifier: Modifier = Modifier,
) {
    // Each row brings its own 24 dp horizontal inset, because the LazyColumn itself adds no
    // padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            /*── 图标 ──*/
            Box(
                modifier = Modifier.size(36.dp).clip(CircleShape).background(DalvovexColor.colors.bg5),
                contentAlignment = Alignment.Center,
            ) {
                Text(item.icon, style = DalvovexTypography.mix14S, color = DalvovexColor.colors.tx5)
            }
            Spacer(Modifier.width(10.dp))
            /*── symbol + 链名 ──*/
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(item.symbol, style = DalvovexTypography.en14S, color = DalvovexColor.colors.tx5)
                    Spacer(Modifier.width(6.dp))
                    Text(item.tokenType, style = DalvovexTypography.cn10R, color = DalvovexColor.colors.tx8)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(item.chain, style = DalvovexTypography.cn12R, color = DalvovexColor.colors.tx8)
                    // Compared as plain strings: if both hold the same text, such as "Solana" and
                    // "Solana", only one name is drawn, with no separator.
                    if (item.chainFull != item.chain) {
                        Text(" \u00B7 ", style = DalvovexTypography.cn12R, color = DalvovexColor.colors.tx8)
                        Text(item.chainFull, style = DalvovexTypography.cn12R, color = DalvovexColor.colors.tx8)
                    }
                }
            }
            /*── 数量 + 时间 ──*/
            Column(horizontalAlignment = Alignment.End) {
                Text(item.amount, style = DalvovexTypography.number14, color = DalvovexColor.colors.tx5)
                Text(item.time, style = DalvovexTypography.cn12R, color = DalvovexColor.colors.tx8)
            }
        }
        /*── 合约地址 ──*/
        item.contractAddress?.let {
            // Only reached when contractAddress is non-null; otherwise the row goes straight to
            // the bottom spacer and divider.
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(DalvovexColor.colors.bg5)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the address take the remaining width, so the label is pushed to
                // the right edge.
                Text(it, modifier = Modifier.weight(1f),
                    color = DalvovexColor.colors.tx8, style = DalvovexTypography.cn12R)
                // A null contractLabel becomes an empty Text, so an address without a label still
                // shows with nothing on its right.
                Text(item.contractLabel ?: "", color = DalvovexColor.colors.tx1,
                    style = DalvovexTypography.cn12R)
            }
        }
        Spacer(Modifier.height(10.dp))
        // copy(alpha = 0.2f) draws this per-row divider much fainter than the full-strength
        // divider placed above the first token row.
        Box(Modifier.fillMaxWidth().height(0.5.dp).background(DalvovexColor.colors.BD2.copy(alpha = 0.2f)))
    }
}
