/*
 * Shared building blocks for the dashboard detail pages: a layered gradient background, toolbar
 * and header rows, tab and period selectors, stat cards and the related-board list.
 * DashboardDetailTemplate ties them together. It collects the page view model's UiState and keeps
 * one LazyListState that both the collapsing toolbar and the list read. It renders the overview
 * block, the page's own LazyListScope content and fixed trailing items inside DalvoVexPage.
 * Sharing is a separate flow: the toolbar's share tap asks DashboardDetailShareViewModel to load a
 * config, the sheet appears once the flag and config are both set, and any share action dismisses
 * it. DetailStatsRow and DashboardDetailStatCard cooperate through a layout callback so that all
 * labels in a row reserve the same number of lines.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.dashboard.DashboardCard
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.dashboard.ChangeType
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.feature.dashboard.CardBadge
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult
import com.dalvovex.wufang.data.remote.dto.DashboardDetailCardDto
import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendTabDto
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.dashboard.SelectedDashboardCardHolder
import com.dalvovex.wufang.feature.detail.DetailShareContext
import com.dalvovex.wufang.feature.detail.DetailShareSheet
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.feature.detail.DetailShareTarget
import com.dalvovex.wufang.feature.detail.ShareContentMode
import com.dalvovex.wufang.feature.detail.shareToTarget
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardItemDto
import androidx.compose.foundation.layout.aspectRatio
import com.dalvovex.wufang.core.designsystem.component.DalvoVexCenterDialogOverlay
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.feature.component.DalvoVexAutoScaleText

/**
 * Returns a modifier that paints three layers behind the content on each draw: a vertical gradient
 * from topBg to midBg, a wide radial glow centred on the top edge, and a smaller glow centred a
 * tenth of the way down. Centres and radii come from the draw size at draw time. For example, a
 * 1080 px wide area gets a first glow of radius 1026 px at (540, 0) and a second of radius 702 px
 * at (540, height × 0.1). It reads theme state, so it can only be called from composition.
 */
@Composable
internal fun Modifier.dashboardDetailBackground(): Modifier {
    // isDark switches every layer between fixed dark-mode colors and colors taken from the current
    // theme palette.
    val isDark = DalvovexColor.isDarkTheme
    val colors = DalvovexColor.colors
    // ── 底色 ──
    // 仅 dark 用独立色，light 直接随主题自适应
    val topBg = if (isDark) Color(0xFF0E1212) else colors.surface1
    val midBg = colors.bg

    // ── Glow 色 ──
    // dark 用独立色带透明度
    // light 用主题色系 + 透明度
    val glowPrimary = if (isDark) Color(0xFF00CE9B).copy(alpha = 0.18f)
                      else colors.brand500.copy(alpha = 0.16f)
    val glowSecondary = if (isDark) Color(0xFF0A3326).copy(alpha = 0.10f)
                        else colors.brand300.copy(alpha = 0.08f)
    val glowAccent = if (isDark) Color(0xFF083628).copy(alpha = 0.25f)
                     else colors.brand500.copy(alpha = 0.10f)

    // remember 包装 draw lambda——颜色值不变时复用同一个 lambda / build once
    val draw = remember(topBg, midBg, glowPrimary, glowSecondary, glowAccent) {
        // 把绘制逻辑抽成独立变量，drawBehind 只接受一个 lambda 参数
        val draw: DrawScope.() -> Unit = {
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(topBg, midBg),
                ),
            )
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(glowPrimary, glowSecondary, Color.Transparent),
                    center = Offset(size.width * 0.5f, 0f),
                    radius = size.width * 0.95f,
                ),
            )
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(glowAccent, Color.Transparent),
                    center = Offset(size.width * 0.5f, size.height * 0.10f),
                    radius = size.width * 0.65f,
                ),
            )
        }
        // The remember block returns the lambda itself. It only reads size inside DrawScope, so
        // the cached instance stays correct after a resize, and a new one is built only when one
        // of the five colors changes.
        draw
    }
    // drawBehind paints before the element's own content, so these layers always sit beneath
    // whatever the modified element draws.
    return this.drawBehind(draw)
}

/**
 * Turns a hex string into a Color, with or without a leading '#'; for example "00CE9B" is parsed
 * as "#00CE9B". Blank input and input that parsing rejects both return the same fixed fallback
 * color, so callers never receive an exception.
 */
fun parseColor(hex: String): Color {
    if (hex.isBlank()) return Color(0xFF6B6B78)
    val h = if (hex.startsWith("#")) hex else "#$hex"
    return try {
        // android.graphics.Color.parseColor throws IllegalArgumentException on an unknown format,
        // and the catch below maps that to the fallback.
        Color(android.graphics.Color.parseColor(h))
    } catch (_: Exception) {
        Color(0xFF6B6B78)
    }
}

// ── Detail Header ──

/**
 * 详情页顶部导航栏 — 封装 [DalvoVexToolBar] 的统一配置。
 *
 * @param title             中央标题文字（可选）
 * @param card              卡片数据，吸顶时显示在标题中央（可选）
 * @param showStickyContent 为 true 时中央显示卡片吸顶内容
 * @param onShareClick      右侧分享按钮的点击回调（可选）
 */
@Composable
internal fun DetailHeader(
    title: String? = null,
    card: DashboardCard? = null,
    showStickyContent: Boolean = false,
    onShareClick: (() -> Unit)? = null,
) {
    // titleContent picks the first matching case. Sticky content wins whenever showStickyContent
    // is true, even with a null card. Otherwise a plain title is shown if one is given. Otherwise
    // the value is null and the toolbar shows no centre content.
    DalvoVexToolBar(
        titleContent = when {
            showStickyContent -> {
                { DetailToolbarSticky(card, title) }
            }
            title != null -> {
                {
                    Text(
                        text = title,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.cn16M,
                    )
                }
            }
            else -> null
        },
        actionContent = {
            Row(
                Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The share icon is always drawn. With a null onShareClick, a tap still registers
                // but does nothing.
                Image(
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = "分享",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onShareClick?.invoke() },
                )

            }
        },
        backgroundColor = Color.Transparent,
    )
}

// Header row: logo (or first-letter badge), title, value and signed change.
@Composable
internal fun DetailHeaderRow(card: DashboardCard?, fallbackTitle: String?) {
    // The leading slot exists only when card is non-null: the logo if its URL is not blank,
    // otherwise a 24 dp badge showing the title's first character on iconBgColor. An empty title
    // leaves the badge text empty.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        card?.let {
            if (!it.logoUrl.isNullOrBlank()) {
                DalvoVexAsyncImage(model = it.logoUrl, modifier = Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)))
            } else {
                Box(
                    modifier = Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)).background(it.iconBgColor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(it.title.take(1), color = Color.White, style = DalvovexTypography.mix12R)
                }
            }
        }
        // The title falls back to fallbackTitle, then to an empty string, so the row always has a
        // title Text even with no card.
        Text(
            text = card?.title ?: fallbackTitle.orEmpty(),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.cn16M,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The value is shown only when present and not blank; a null card skips it.
        card?.value?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = DalvovexColor.colors.text1, style = DalvovexTypography.mix14S, maxLines = 1)
        }
        // The change is hidden when it is blank or the placeholder "--". Inside let, card is known
        // to be non-null because the safe-call chain produced a value.
        card?.change?.takeIf { it.isNotBlank() && it != "--" }?.let {
            val changeColor = when (card.changeType) {
                ChangeType.UP -> DalvovexColor.colors.up
                ChangeType.DOWN -> DalvovexColor.colors.down
                ChangeType.NEUTRAL -> DalvovexColor.colors.text3
            }
            Text(
                text = when (card.changeType) {
                    // Only UP gets a "+" prefix, so "2.5%" becomes "+2.5%". DOWN and NEUTRAL text
                    // is shown exactly as given, so any minus sign must already be in the string.
                    ChangeType.UP -> "+$it"
                    ChangeType.DOWN -> it
                    ChangeType.NEUTRAL -> it
                },
                color = changeColor,
                style = DalvovexTypography.mix12S,
                maxLines = 1
            )
        }
    }
}

/**
 * Share button for use inside a Row: a 36 dp touch area around an 18 dp icon, tapped without a
 * ripple. A null callback makes taps do nothing.
 */
@Composable
internal fun RowScope.DetailHeaderShareButton(onShareClick: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .noRippleClickable { onShareClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(DalvovexIcons.Base.share, contentDescription = "Share", modifier = Modifier.size(18.dp), tint = DalvovexColor.colors.text1)
    }
}

/**
 * Large page header: a 44 dp logo or initial, the title with an optional badge, a row of tags,
 * then the subtitle. Only the card's logo, icon color, title initial and badge are used; the
 * visible title and subtitle always come from the parameters.
 */
@Composable
fun DetailHeroHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    tags: List<String> = emptyList(),
    card: DashboardCard? = null   // 传入完整卡片用于 logo + badge
) {
    val colors = DalvovexColor.colors
    // The badge text is the enum constant's name, e.g. CardBadge.HOT shows "HOT". A null badge
    // gives null text and hides the badge.
    val badgeText = card?.badge?.name
    // The null branch only keeps the when exhaustive; its color is never visible because a null
    // badge hides the badge box.
    val badgeColor = when (card?.badge) {
        CardBadge.HOT      -> colors.accent500
        CardBadge.NEW      -> colors.brand500
        null               -> colors.accent500
    }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // logo 或字母 fallback
            val logoUrl = card?.logoUrl
            if (!logoUrl.isNullOrBlank()) {
                DalvoVexAsyncImage(
                    model = logoUrl,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(card?.iconBgColor ?: colors.purple),
                    contentAlignment = Alignment.Center,
                ) {
                    // The initial prefers the card's title, then the title parameter, then an
                    // empty string when both are empty.
                    Text(
                        text = card?.title?.firstOrNull()?.toString() ?: title.firstOrNull()?.toString() ?: "",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = title, color = colors.text1, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // badge
                    if (!badgeText.isNullOrBlank()) {
                        Spacer(Modifier.width(6.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(badgeColor.copy(alpha = 0.1f))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(text = badgeText, color = badgeColor, style = DalvovexTypography.mix11R)
                        }
                    }
                }
                // This 4 dp spacer is added even when there are no tags, so the title block height
                // does not depend on tags alone.
                Spacer(Modifier.height(4.dp))
                if (tags.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only the first tag gets the brand color; the rest use neutral colors, so
                        // the order of tags decides which one stands out.
                        tags.forEachIndexed { index, tag ->
                            if (index == 0) {
                                TagChip(
                                    text = tag,
                                    textColor = colors.brand500,
                                    bgColor = colors.brand500.copy(alpha = 0.1f),
                                )
                            } else {
                                TagChip(
                                    text = tag,
                                    textColor = colors.text2,
                                    bgColor = colors.surface2,
                                )
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Text(text = subtitle, color = colors.text2, fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
    }
}

/**
 * Segmented row of tabs keyed by the DTO key. Tapping a tab sends its key, not its label, and
 * shows no ripple.
 */
@Composable
internal fun DetailTabSelector(
    tabs: List<OptionsOIRatioTabDto>,
    selectedTab: String?,
    onTabSelected: ((String) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // An empty list emits nothing at all, not even the rounded background.
    if (tabs.isEmpty()) return
    val colors = DalvovexColor.colors
    Row(
        modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colors.surface2)
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A tab with a null key is skipped entirely (return@forEach acts as continue), so it can
        // never be shown or selected.
        tabs.forEach { tab ->
            val key = tab.key ?: return@forEach
            // The label falls back to the key when the name is null.
            val label = tab.name ?: key
            // A null selectedTab highlights nothing. If two tabs share a key, both highlight.
            val selected = key == selectedTab
            // The remember calls inside the loop are tied to the tab's position, so each slot
            // keeps its own interaction source across recompositions.
            Box(
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (selected) colors.brand500 else Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTabSelected?.invoke(key) },
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    label,
                    color = if (selected) colors.onBrand else colors.text3,
                    style = DalvovexTypography.en12S,
                )
            }
        }
    }
}

/**
 * Row of equal-width stat cards (weight 1f each) whose labels are given equal heights. An empty
 * list renders nothing.
 */
@Composable
internal fun DetailStatsRow(
    cards: List<DashboardDetailCardDto>,
    modifier: Modifier = Modifier,
) {
    if (cards.isEmpty()) return
    // 保持所有卡片的 label 行数一致：整行取各卡片锁定值之最大（至多 2 行）。
    var rowMaxLines by remember(cards) { mutableIntStateOf(1) }
    // rowMaxLines is keyed on cards, so a new list resets it to 1. Within one list it only grows.
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each card reports its label layout. The line count is clamped to 1..2, and a higher
        // value updates the shared state, which recomposes every card with a larger titleMinLines.
        // For example, labels laid out as 1, 2 and 1 lines raise the row to 2, so the short labels
        // reserve two lines and the values below line up. The clamp keeps minLines within the
        // card's maxLines of 2.
        cards.forEach { card ->
            val onLabelLayout = { result: TextLayoutResult ->
                val count = result.lineCount.coerceIn(1, 2)
                if (count > rowMaxLines) rowMaxLines = count
            }
            DashboardDetailStatCard(
                card = card,
                onTitleTextLayout = onLabelLayout,
                titleMinLines = rowMaxLines,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Generic detail page for any content type. The caller supplies a view model, optional tab state
 * and LazyListScope builders. aboveStatsContent and content must not reuse the item keys this
 * template adds, because LazyColumn rejects duplicate keys.
 */
@Composable
fun <TContent : Any> DashboardDetailTemplate(
    viewModel: BaseDashboardDetailViewModel<TContent>,
    modifier: Modifier = Modifier,
    selectedTab: String? = null,
    onTabSelected: ((String) -> Unit)? = null,
    aboveStatsContent: (LazyListScope.(DashboardPageUiData<TContent>) -> Unit)? = null,
    content: LazyListScope.(DashboardPageUiData<TContent>) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isOverlayLoading by viewModel.isOverlayLoading.collectAsStateWithLifecycle()
    // The share view model comes from Hilt through the current ViewModelStoreOwner, so it is
    // separate from the page's own view model.
    val shareViewModel = hiltViewModel<DashboardDetailShareViewModel>()
    val showShareSheet by shareViewModel.showShareSheet.collectAsStateWithLifecycle()
    val shareConfig by shareViewModel.shareConfig.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val navController = LocalNavController.current
    // 从当前导航参数中读取卡片 key
    val cardKey = remember(navController) {
        // The key is read once per navController instance; later back-stack changes do not re-read
        // it.
        navController.currentBackStackEntry?.arguments?.getString("cardKey")
    }
    val card = remember(cardKey) {
        // The selected card is looked up once per key and supplies the logo and fallback titles
        // when the overview lacks them.
        SelectedDashboardCardHolder.get(cardKey)
    }
    // This is remembered outside DalvoVexPage, so scroll position and collapse state survive UiState
    // changes such as retry. The header and the list share this one state.
    val listState = rememberLazyListState()
    // derivedStateOf 缓存判断结果，仅在结果切换（true ↔ false）时触发重组
    val showCollapsedHeader by remember {
        derivedStateOf {
            // firstVisibleItemScrollOffset is in pixels. On item 0, an offset of 81 px collapses
            // the header and 80 px does not. Any position past item 0 collapses it whatever the
            // offset.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 80
        }
    }
    // When expanded, the header gets no title. When collapsed, it prefers the loaded overview
    // title and falls back to the card title, so during loading or error only the card title can
    // appear.
    val collapsedTitle = if (showCollapsedHeader) {
        val overview = (uiState as? UiState.Success)?.data?.overview
        overview?.title ?: card?.title
    } else {
        null
    }

    // The Box stacks three layers in order: the page column, the loading mask and the share sheet.
    // Later children draw on top.
    Box(
        modifier = modifier
            .fillMaxSize()
            .dashboardDetailBackground(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            // 固定标题栏 —— 放在 DalvoVexPage 外面，保证 loading/retry 场景也可见
            DetailHeader(
                title = collapsedTitle,
                card = card,
                showStickyContent = showCollapsedHeader,
                onShareClick = { shareViewModel.loadShareConfig() },
            )

            // 只有这里面的内容（stats + content）会跟随 UiState 变换
            DalvoVexPage(
                uiState = uiState,
                onRetry = { viewModel.retry() },
                modifier = Modifier.fillMaxWidth().weight(1f),
                backgroundColor = Color.Transparent
            ) { data ->
                // 基于 LazyListState 的画点（手动缓存，避免持有 Dp）
                val dotSpacingPx = remember { mutableFloatStateOf(-1f) }
                val overlay = DalvovexColor.colors

                // The color is read here during composition because the draw lambda runs in
                // DrawScope, where theme composition locals cannot be read.
                val bgColor = overlay.bg
                // The list uses the shared listState, so the header's collapse check follows this
                // list. Behind it, drawWavyDotPattern draws with bgColor, the list state and
                // dotSpacingPx, a float state that starts at -1f and is kept across recompositions
                // of this page content.
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                        .fillMaxSize()
                        .drawBehind { drawWavyDotPattern(bgColor, listState, dotSpacingPx) },
                ) {
                    when {
                        // Without an overview, only the caller's builders run: no overview card,
                        // tab row or stats row.
                        data.overview == null -> {
                            // 没有 overview 的页面：直接渲染 content
                            aboveStatsContent?.invoke(this, data)
                            content(data)
                        }
                        else -> {
                            // overview 卡片：type 8/9 只用 OtherContent，其余再加 MixedContent
                            item {
                                // On the overview card, taps do nothing here because both onClick
                                // handlers are empty.
                                val overviewCard = data.overview
                                val cardType = overviewCard?.type
                                // Types 8 and 9 get a padded OtherContent only. Every other type
                                // gets a fixed 75 dp OtherContent followed by MixedContent.
                                if (cardType == 8 || cardType == 9) {
                                    Box(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                    ) {
                                        OtherContent(
                                            card = overviewCard,
                                            img = card?.logoUrl,
                                            onClick = { },
                                        )
                                    }
                                } else {
                                    Column(modifier = Modifier.fillMaxWidth()) {
                                        OtherContent(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(75.dp),
                                            card = overviewCard,
                                            img = card?.logoUrl,
                                            onClick = { },
                                        )
                                        MixedContent(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 5.dp),
                                            card = overviewCard,
                                            onClick = { },
                                        )
                                    }
                                }
                            }
                            // The overview's symbol tabs, for the pages that hand over onTabSelected.
                            item(key = "token_selector") {
                                // With an overview, this item is always added, but
                                // DetailTabSelector emits nothing for an empty tab list, so the
                                // item is then empty.
                                DetailTabSelector(data.overview.tabs, selectedTab, onTabSelected, Modifier.padding(horizontal = 16.dp))
                            }
                            // The overview cards, drawn as the first commit's stats row draws them.
                            if (data.overview.cards.isNotEmpty()) {
                                // The stats row is added only when there are overview cards, which
                                // keeps the row's early return from leaving a keyed empty item.
                                item(key = "stats_row") {
                                    DetailStatsRow(cards = data.overview.cards)
                                }
                            }
                            // In this branch both caller builders run after the overview, tab and
                            // stats items, so their items appear below them.
                            aboveStatsContent?.invoke(this, data)
                            content(data)
                        }
                    }
                    // The AI read and related cards close every page (the dispatcher's view models).
                    item(content = ComposableSingletonsDetailCommonKt.lambda1147493131)
                    item(content = ComposableSingletonsDetailCommonKt.lambda233667156)
                    item(content = ComposableSingletonsDetailCommonKt.lambda1614827443)
                }
            }
        }

        // Overlay loading mask
        if (isOverlayLoading) {
            // The mask is drawn after the column inside the Box, so it covers the whole page
            // including the toolbar.
            DalvoVexLoading()
        }

        val context = LocalContext.current
        // The sheet shows only while the flag is set and a config has loaded. The !! uses below
        // rely on this check made during the same composition.
        if (showShareSheet && shareConfig != null) {
            // Each share action wraps the current config in a new State and passes it to
            // shareSheetResult, which shares and then dismisses the sheet.
            DetailShareSheet(
                config = shareConfig!!,
                onShareContent = { target, mode, bitmap ->
                    shareSheetResult(context, coroutineScope, shareViewModel, mutableStateOf(shareConfig), target, mode, bitmap)
                },
                onDismiss = { shareViewModel.dismissShareSheet() },
                content = {
                    DetailShareContext(
                        shareDto = shareConfig!!,
                    )
                },
                canSaveImage = false,
            )
        }
    }
}

/**
 * Builds a detail list in this order: hero header, the tab row when tabs exist, coinTabContent,
 * the stats row, a divider, templateContent, the AI call-to-action, related recommendations and a
 * bottom spacer. The divider writes its position into scrollFraction. The keys hero,
 * token_selector, stats_row, divider, ai_analysis, related and bottom_spacer are taken, so the
 * builders passed in need other keys.
 */
private fun LazyListScope.lazyListContent(
    data: DashboardPageUiData<*>,
    coinTabContent: (LazyListScope.(DashboardPageUiData<*>) -> Unit)?,
    templateContent: LazyListScope.(DashboardPageUiData<*>) -> Unit,
    selectedCard: DashboardCard?,
    selectedToken: String,
    onTokenChange: (String) -> Unit,
    scrollFraction: MutableFloatState,
) {
    // Hero Header
    item(key = "hero") {
        // A blank overview title or subtitle falls back to the selected card's, then to an empty
        // string.
        DetailHeroHeader(
            title = data.overview.title.ifBlank { selectedCard?.title.orEmpty() },
            subtitle = data.overview.subtitle.ifBlank { selectedCard?.subtitle.orEmpty() },
            tags = data.overview.tags,
            card = selectedCard,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        )
    }

    // Token Tab Row
    if (data.overview.tabs.isNotEmpty()) {
        item(key = "token_selector") {
            DetailTabSelector(
                tabs = data.overview.tabs,
                selectedTab = selectedToken,
                onTabSelected = onTokenChange,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
            )
        }
    }

    // Tab-specific content
    coinTabContent?.invoke(this, data)

    // Stats Cards
    if (data.overview.cards.isNotEmpty()) {
        item(key = "stats_row") {
            DetailStatsRow(cards = data.overview.cards)
        }
    }

    // Divider whose position drives the scroll indicator
    item(key = "divider") {
        val borderColor = DalvovexColor.colors.border.copy(alpha = 0.5f)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coords ->
                    // Position in parent (= LazyColumn)
                    val parentY = coords.positionInParent().y
                    // The stored value is the divider's y in pixels relative to the LazyColumn. It
                    // goes negative once the divider passes the top, and it updates only while the
                    // divider item is composed.
                    scrollFraction.floatValue = parentY
                }
                .padding(bottom = 16.dp)
                .height(1.dp)
                .background(borderColor),
        )
    }

    // Template Content
    templateContent(data)

    item(key = "ai_analysis") {
        DetailAiAnalysisCta()
    }
    item(key = "related") {
        DetailRelatedRecommendations()
    }
    // The 80 dp spacer lets the last real item scroll clear of the bottom edge.
    item(key = "bottom_spacer") { Spacer(modifier = Modifier.height(80.dp)) }
}

// Fills from the divider's y position down, or the whole area once the divider has scrolled away.
private fun drawScrollIndicator(
    color: Color,
    listState: LazyListState,
    state: MutableFloatState,
    scope: DrawScope,
) {
    // The value read is a pixel y, as written by the divider's position callback, not a 0..1
    // fraction.
    val fraction = state.floatValue

    when {
        // A y inside the area fills from y to the bottom. With a height of 2000 px and y = 600,
        // the rect starts at 600 with a height of 1400. A y at or beyond the height draws nothing.
        fraction >= 0f && fraction < scope.size.height -> {
            scope.drawRect(
                color = color,
                topLeft = Offset(0f, fraction),
                size = Size(
                    scope.size.width,
                    scope.size.height - fraction,
                ),
            )
        }
        // A negative y fills everything only when the list is at item 3 or later. A negative y
        // with an earlier first item draws nothing.
        fraction < 0f && listState.firstVisibleItemIndex >= 3 -> {
            scope.drawRect(color = color)
        }
    }
}

private fun shareSheetResult(
    ctx: Context,
    scope: CoroutineScope,
    viewModel: DashboardDetailShareViewModel,
    recommendState: State<ExchangeRecommendDto?>,
    target: DetailShareTarget,
    mode: ShareContentMode,
    bitmap: Bitmap?,
) {
    // The !! throws if the state holds null, so callers must pass a loaded config.
    val recommend = recommendState.value!!
    shareToTarget(ctx, target, recommend, scope, mode, bitmap)
    // The sheet is dismissed as soon as shareToTarget returns; any work it starts in scope
    // continues after that.
    viewModel.dismissShareSheet()
}

/**
 * Small rounded label with caller-chosen text and background colors, drawn in an 11 sp medium
 * style.
 */
@Composable
fun TagChip(
    text: String,
    textColor: Color,
    bgColor: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(bgColor)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = textColor,
            style = DalvovexTypography.mix11M,
        )
    }
}

/**
 * Section heading with a short vertical bar in the up color, followed by the title and an optional
 * right-hand element.
 */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier, rightLabel: String = "", rightContent: (@Composable () -> Unit)? = null) {
    val c = DalvovexColor.colors
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .width(3.dp)
                .height(14.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(c.up),
        )
        Spacer(Modifier.width(8.dp))
        // Right side shows custom content if given, otherwise the label when it is not empty
        if (rightContent != null || rightLabel.isNotEmpty()) {
            // With a right-hand element, the title takes the remaining width (weight 1f), pushing
            // the right side to the end and being the part that gets ellipsized.
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = c.text1,
                style = DalvovexTypography.mix16S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(8.dp))
            // Custom rightContent takes priority over rightLabel when both are given.
            if (rightContent != null) rightContent()
            else Text(rightLabel, color = c.text3, style = DalvovexTypography.mix12R)
        } else {
            // With neither right-hand element, the title only takes its own width.
            Text(title,
                color = c.text1,
                style = DalvovexTypography.mix16S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Chart legend entry: a 6 dp color swatch followed by the label.
 */
@Composable
fun LegendItem(color: Color, label: String, modifier: Modifier = Modifier) {
    val c = DalvovexColor.colors
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier
            .size(6.dp)
            .clip(RoundedCornerShape(1.dp))
            .background(color))
        Spacer(Modifier.width(4.dp))
        Text(label, color = c.text2, style = DalvovexTypography.mix12R)
    }
}

// Related-boards section: a title row and one card per related board item.
// Tapping a card that has a key opens that card's dashboard detail.
// Nothing is shown until the related boards have loaded with at least one item.
@Composable
fun RelatedSection(
    modifier: Modifier = Modifier,
    model: RelatedBoardViewModel = hiltViewModel(),
) {
    // The list comes from RelatedBoardViewModel, which is resolved through Hilt by default and can
    // be replaced by the caller.
    val colors = DalvovexColor.colors
    val state by model.uiState.collectAsStateWithLifecycle()
    val nav = LocalNavController.current

    val data = (state as? UiState.Success)?.data
    val items = data?.list
    // Loading, error, a null list and an empty list all render nothing, so the section takes no
    // space until data arrives.
    if (data == null || items.isNullOrEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up),
            )
            Spacer(Modifier.width(8.dp))
            // A null title from the data falls back to the string resource.
            Text(
                text = data.title ?: stringResource(R.string.hardcoded_cn_3111),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.cn16S,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Each row's click lambda is remembered per row and nav controller. It navigates only when
        // cardKey is non-empty; otherwise the tap is ignored.
        items.forEach { row ->
            val onRow = remember(row, nav) {
                {
                    if (!row.cardKey.isNullOrEmpty()) {
                        nav.navigate(AppRoutes.dashboardDetail(row.cardKey))
                    }
                    // Ending with Unit makes the remembered lambda's type () -> Unit, whatever
                    // navigate returns.
                    Unit
                }
            }
            RelatedCardRow(card = row, onClick = onRow)
            Spacer(Modifier.height(8.dp))
        }
    }
}

// Tappable card for a related board: a logo or initial badge, the title and subtitle,
// and the value with its coloured change text.
@Composable
fun RelatedCardRow(card: DashboardRelatedBoardItemDto, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The whole row is one tap target with no ripple, and it calls onClick exactly as given.
    val colors = DalvovexColor.colors
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val logo = card.logo
        if (!logo.isNullOrEmpty()) {
            DalvoVexAsyncImage(
                model = logo,
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)),
            )
        } else {
            Box(
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp))
                    .background(colors.surface2),
                contentAlignment = Alignment.Center,
            ) {
                // The badge shows "?" for both a null title and an empty one, because firstOrNull
                // returns null on empty text.
                Text(
                    text = (card.title ?: "?").firstOrNull()?.toString() ?: "?",
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en14M,
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = card.title ?: "",
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14M,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = card.subtitle ?: "",
                color = colors.text3,
                style = DalvovexTypography.mix12R,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = card.valueText ?: "--", color = colors.text1, style = DalvovexTypography.mix14M)
            // A null numeric change counts as 0.0 and gets the neutral text3 tint.
            val change = card.change ?: 0.0
            val tint = when {
                change > 0.0 -> colors.up
                change < 0.0 -> colors.down
                else -> colors.text3
            }
            // The chip background reuses the tint's RGB at a fixed 0.12 alpha, whatever alpha the
            // tint itself has.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(4.dp))
                    .background(Color(tint.red, tint.green, tint.blue, 0.12f))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The text comes from changeText while the color comes from the numeric change, so
                // the two fields must agree in the data.
                Text(text = card.changeText ?: "", color = tint, style = DalvovexTypography.mix11S)
            }
        }
    }
}

// Dashboard period selector: a row of tappable period labels where the chosen one is highlighted.
@Composable
fun DashboardTimeSelector(
    selectedPeriod: Int,
    onPeriodSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    periods: List<String> = listOf("7D", "30D", "3M", "1Y", "All"),
) {
    // Period pills with the default labels 7D, 30D, 3M, 1Y and All.
    val colors = DalvovexColor.colors
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(7.dp))
            .background(colors.surface2)
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // selectedPeriod is an index into periods. An out-of-range value highlights nothing, and
        // taps report the index, so the caller maps the index to a period.
        periods.forEachIndexed { index, period ->
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier.clip(RoundedCornerShape(5.dp)).background(
                    if (index == selectedPeriod) colors.up else Color.Transparent
                ).clickable(interactionSource = interactionSource, indication = null, onClick = { onPeriodSelected(index) })
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = period,
                    color = if (index == selectedPeriod) colors.onBrand else colors.text3,
                    style = DalvovexTypography.mix12M,
                )
            }
        }
    }
}

/**
 * 详情数据给单个明细卡片的数据
 * @param onTitleTextLayout 标题的 TextLayoutResult 回调，用于动态计算文字列数
 * @param titleMinLines     标题最少预留行数
 */
@Composable
fun DashboardDetailStatCard(
    card: DashboardDetailCardDto,
    onTitleTextLayout: (TextLayoutResult) -> Unit = {},
    modifier: Modifier = Modifier,
    titleMinLines: Int = 1,
) {
    // Stat card with a grey title, a bold auto-scaled value and a change line colored by the sign
    // of the numeric change.
    val colors = DalvovexColor.colors
    val change = card.change
    // A null change or exactly 0.0 is neutral and any positive value is up. Every remaining value,
    // including NaN, falls to down.
    val changeType = when {
        change == null || change == 0.0 -> ChangeType.NEUTRAL
        change > 0 -> ChangeType.UP
        else -> ChangeType.DOWN
    }
    val changeColor = when (changeType) {
        ChangeType.UP -> colors.up
        ChangeType.DOWN -> colors.down
        ChangeType.NEUTRAL -> colors.text3
    }

    // The two paddings add up to start 12 dp, end 5 dp, top 10 dp and bottom 10 dp. titleMinLines
    // must stay between 1 and 2, because Compose Text rejects minLines greater than maxLines.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(colors.surface1)
            .padding(start = 12.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 标题：灰色，最多 maxLines="2"
        Text(
            text = card.title ?: "",
            fontSize = 12.sp,
            color = colors.text3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = titleMinLines,  // 最少行数（各调用方传入）
            onTextLayout = onTitleTextLayout
        )

        // The value is one line across the full width; DalvoVexAutoScaleText is given that width
        // and a 15 sp base size.
        Spacer(Modifier.height(4.dp))
        // 第二行主值，文字颜色 text1，大小 15sp
        DalvoVexAutoScaleText(
            text = card.valueText ?: "--",
            color = colors.text1,
            fontSize = 15.sp,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            fontWeight = FontWeight.Bold
        )

        // A null changeText shows "--"; its color still follows the numeric change.
        Spacer(Modifier.height(2.dp))
        // 第三行小值，颜色随涨跌变化
        Text(
            text = card.changeText ?: "--",
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            color = changeColor,
        )
    }
}

/**
 * 简单的加载中
 */
@Composable
private fun DalvoVexLoading(modifier: Modifier = Modifier, loadingMessage: String = "加载中...") {
    // The dismiss request is ignored, so back presses and scrim taps do not close the mask; only
    // the caller stops showing it.
    DalvoVexCenterDialogOverlay(
        onDismissRequest = {} ,
        scrimColor = Color.Black.copy(0.3f),
    ) {

        // The box is 160 dp wide, and the 4:3 aspect ratio makes it 120 dp tall. The caller's
        // modifier is applied before these sizes.
        Box(
            modifier = modifier
                .width(160.dp)
                .aspectRatio(4f / 3f)  // 宽160 × 高120，4:3 固定
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // 内容区
            PageLoadingContent(loadingMessage, modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * The range tab to highlight: the first whose key, as a tap sends it (the tab's own key, else the
 * fixed key at its position, else "1y"), equals [rangeType]. A range key not among the tabs gives
 * -1, which is raised to 0 so the first tab is highlighted.
 */
internal fun List<GrayscalePremiumTrendTabDto>.selectedRangeTabIndex(rangeKeys: List<String>, rangeType: String): Int =
    indices.indexOfFirst { index -> (this[index].key ?: rangeKeys.getOrElse(index) { "1y" }) == rangeType }.coerceAtLeast(0)
