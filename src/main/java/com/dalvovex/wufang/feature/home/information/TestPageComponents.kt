/*
 * Lays out a Compose component showcase. Each public preview function wraps a content lambda in
 * ComponentSection, which stacks a ComponentSectionHeader above that lambda, run in its own
 * ColumnScope with 10dp between items. Several section bodies come from lambdas on
 * ComposableSingletonsTestPageComponentsKt. The lambda…Body functions hand a plain ColumnScope
 * parameter to the private ColumnScope builders such as componentPreviewContent and
 * auditRowsSection. The building blocks further down read colours from DalvovexColor.colors and
 * text styles from DalvovexTypography. SwitchListRow keeps its own toggle state, while
 * StartEndTabs only reports clicks through onSelectedIndexChange, so its caller owns the
 * selection.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Switch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp

// Content of a component preview section: rows of buttons, filter pills,
// a timeframe group and the dual action bar.
@Composable
private fun ColumnScope.componentPreviewContent() {
    // Each row gets its own rememberScrollState, so a row wider than the screen scrolls on its own
    // rather than clipping, and the four rows keep separate scroll positions. Top alignment is
    // enough here because all four buttons use the default 40dp height.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.Top
    ) {
        // No borderColor is passed, so LibraryButton's transparent default draws an invisible 1dp
        // border.
        LibraryButton(
            label = "Primary",
            icon = Icons.Rounded.Add,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
        )
        LibraryButton(
            label = "Secondary",
            icon = Icons.Rounded.Star,
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            borderColor = DalvovexColor.colors.border,
        )
        // The transparent container leaves only the 45%-alpha brand border and the brand-tinted
        // icon and label visible.
        LibraryButton(
            label = "Outline",
            icon = Icons.Rounded.Search,
            containerColor = Color.Transparent,
            contentColor = DalvovexColor.colors.brand500,
            borderColor = DalvovexColor.colors.brand500.copy(alpha = .45f),
        )
        LibraryButton(
            label = "Danger",
            icon = Icons.Rounded.Notifications,
            containerColor = DalvovexColor.colors.down,
            contentColor = DalvovexColor.colors.onDanger,
        )
    }

    // The buttons in this row are 32dp, 40dp and 48dp tall, so they are centred vertically instead
    // of being top-aligned.
    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.CenterVertically
    ) {
        // A height of 32dp gives LibraryButton a corner radius of 16dp, which keeps the capsule
        // shape at the smaller size.
        LibraryButton(
            label = "Small",
            icon = Icons.Rounded.Check,
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            borderColor = DalvovexColor.colors.border,
            height = 32.dp,
        )
        LibraryButton(
            label = "Default",
            icon = Icons.Rounded.Add,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
        )
        LibraryButton(
            label = "Large Action",
            icon = Icons.Rounded.AutoAwesome,
            containerColor = DalvovexColor.colors.brandSolid,
            contentColor = DalvovexColor.colors.onBrand,
            height = 48.dp,
        )
    }

    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.Top
    ) {
        // Only the first pill passes selected = true; the other three use the false default and
        // draw the neutral surface style.
        FilterPill(stringResource(R.string.hardcoded_cn_3034), selected = true)
        FilterPill(stringResource(R.string.hardcoded_cn_3201))
        FilterPill(stringResource(R.string.hardcoded_cn_3202))
        FilterPill(stringResource(R.string.hardcoded_cn_3203))
    }

    Row(
        /*modifier =*/ Modifier.horizontalScroll(rememberScrollState()),
        /*horizontalArrangement =*/ Arrangement.spacedBy(8.dp),
        /*verticalAlignment =*/ Alignment.CenterVertically
    ) {
        // selectedIndex 2 fills the third option, "1D". The other three options stay transparent
        // with text3 labels.
        TimeframeGroup(listOf("1H", "4H", "1D", "1W"), selectedIndex = 2)
        DualActionBar()
    }

}

/**
 * Two rows: the first shows LibraryAvatar at four sizes, and the second is a card with an
 * overlapping stack of four avatars beside a caption block.
 */
@Composable
fun ColumnScope.AvatarStackPreview() {
    // LibraryAvatar scales its text to 0.38 of the size, so these four run from 24 × 0.38 = 9.12sp
    // to 56 × 0.38 = 21.28sp.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LibraryAvatar("CZ", 24.dp, AvatarBlue)
        LibraryAvatar("BT", 32.dp, AvatarGreen)
        LibraryAvatar("ET", 40.dp, AvatarOrange)
        LibraryAvatar("SO", 56.dp, AvatarPink)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Four 32dp avatars sit 22dp apart, so they overlap by 10dp. The last one starts at 3 × 22
        // = 66dp and ends at 98dp, inside the 104dp box. The offset modifier moves drawing only,
        // not layout, so the box width reserves the room. Later avatars are placed later and so
        // draw over earlier ones.
        Box(modifier = Modifier.width(104.dp).height(36.dp), contentAlignment = Alignment.TopStart) {
            // 'A' + index steps through the characters, giving the labels A, B, C and D for
            // indices 0 to 3.
            listOf(AvatarBlue, AvatarGreen, AvatarOrange, AvatarPink).forEachIndexed { index, color ->
                LibraryAvatar(
                    ('A' + index).toString(),
                    32.dp,
                    color,
                    modifier = Modifier.offset(x = (index * 22).dp),
                )
            }
        }
        // weight(1f) gives the caption column whatever width is left after the fixed 104dp stack
        // box.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = "Avatar Stack", color = DalvovexColor.colors.text1, style = DalvovexTypography.bodyStrong)
            Text(text = stringResource(R.string.hardcoded_cn_3206), color = DalvovexColor.colors.text3, style = DalvovexTypography.caption)
        }
    }
}

/**
 * Stacks five AuditRow entries directly in the caller's ColumnScope, so they take the spacing of
 * the section column that runs this builder.
 */
@Composable
private fun ColumnScope.auditRowsSection() {
    // The chip colour is passed apart from the priority text, so the two are not tied together.
    // The P3 sec-head row, for instance, uses warn while the other P3 row uses info.
    AuditRow("P1", "pill-tabs", stringResource(R.string.hardcoded_cn_3229), DalvovexColor.colors.down)
    AuditRow("P1", "line-tabs", stringResource(R.string.hardcoded_cn_3230), DalvovexColor.colors.down)
    AuditRow("P2", "tf-group", stringResource(R.string.hardcoded_cn_3231), DalvovexColor.colors.warn)
    AuditRow("P3", "filter-bar", stringResource(R.string.hardcoded_cn_3232), DalvovexColor.colors.info)
    AuditRow("P3", "sec-head", stringResource(R.string.hardcoded_cn_3233), DalvovexColor.colors.warn)
}

/** Toasts & pushes. */
@Composable
private fun ColumnScope.pointsToastSection() {
    // The two toasts share one horizontally scrollable row with 10dp gaps; the medal push below
    // fills the full width.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PointsToast(points = "+2", desc = stringResource(R.string.hardcoded_cn_3235))
        PointsToast(points = "+5", desc = stringResource(R.string.hardcoded_cn_3236))
    }
    MedalPush(
        title = stringResource(R.string.hardcoded_cn_2207),
        subtitle = stringResource(R.string.hardcoded_cn_2208),
    )
}

@Composable
private fun ColumnScope.rankCardSection() {
    // The card gets the same treatment as the other cards in this file: clip, then fill, then a
    // border in the same 12dp shape, then 12dp inner padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.hardcoded_cn_2209),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
        // A box with only a fill and a 1dp height acts as a full-width rule between the two
        // caption lines.
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(DalvovexColor.colors.divider)
        )
        Text(
            stringResource(R.string.hardcoded_cn_2210),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
    }
    // The title takes weight(1f), which pushes the "TOP 10" tag to the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            stringResource(R.string.hardcoded_cn_2211),
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.h3,
        )
        Text("TOP 10", color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
    }
}

// Avatar fills of the showcase.
internal val AvatarBlue = Color(0xFF3B82F6)
internal val AvatarGreen = Color(0xFF22C55E)
internal val AvatarOrange = Color(0xFFF97316)
internal val AvatarPink = Color(0xFFEC4899)

/** Title block at the top of the component showcase. */
@Composable
fun ComponentShowcaseHeader(containerColor: Color) {
    // The eyebrow line is fixed to brand500, while the title is tinted with the caller's
    // containerColor argument.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("DALVOVEX UI", color = DalvovexColor.colors.brand500, style = DalvovexTypography.micro)
        Text("Component Library", color = containerColor, style = DalvovexTypography.h1)
    }
}

/** Eyebrow and title above one showcase section, with an optional slot at the end. */
@Composable
fun ComponentSectionHeader(
    eyebrow: String,
    title: String,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
) {
    // Bottom alignment lines up a trailing slot with the bottom of the title text, not with the
    // eyebrow.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The eyebrow is uppercased when shown, so callers can pass any case; "Foundations"
            // displays as FOUNDATIONS.
            Text(eyebrow.uppercase(), color = DalvovexColor.colors.brand500, style = DalvovexTypography.micro)
            Text(title, color = DalvovexColor.colors.text1, style = DalvovexTypography.h3)
        }
        // When trailing is null nothing is emitted, and the weighted text column takes the whole
        // row.
        trailing?.invoke()
    }
}

// One showcase section: its header, then the content stacked with 10dp between items.
@Composable
private fun ComponentSection(
    eyebrow: String,
    title: String,
    trailing: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The 10dp spacing applies between the header and the content and also between the content's
    // own items, because the content runs inside this same Column.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        ComponentSectionHeader(eyebrow = eyebrow, title = title, trailing = trailing)
        // The content is run with this Column's ColumnScope as its receiver, so modifiers such as
        // weight inside it refer to this section column.
        content()
    }
}

/**
 * Like most previews below, this one supplies only an eyebrow, a title and a content lambda from
 * ComposableSingletonsTestPageComponentsKt. The header and spacing come from ComponentSection.
 */
@Composable
fun DesignTokenPreview() =
    ComponentSection("Foundations", "Design Tokens", content = ComposableSingletonsTestPageComponentsKt.lambda2092847257)

@Composable
fun TypographyPreview() =
    ComponentSection("Foundations", "Typography", content = ComposableSingletonsTestPageComponentsKt.lambda1832242755)

@Composable
fun IconPreview() =
    ComponentSection("Foundations", "Icons", content = ComposableSingletonsTestPageComponentsKt.lambda1963873017)

@Composable
fun AppShellPreview() =
    ComponentSection("Layout", "App Shell", content = ComposableSingletonsTestPageComponentsKt.lambda301633632)

@Composable
fun ButtonPreview() =
    ComponentSection("Actions", "Buttons", content = ComposableSingletonsTestPageComponentsKt.lambda910882246)

@Composable
fun ChipPreview() =
    ComponentSection("Labels", "Chips", content = ComposableSingletonsTestPageComponentsKt.lambda1095578201)

@Composable
fun AvatarPreview() =
    ComponentSection("Identity", "Avatars", content = ComposableSingletonsTestPageComponentsKt.lambda459070553)

@Composable
fun CardAndListPreview() =
    ComponentSection("Content", "Cards", content = ComposableSingletonsTestPageComponentsKt.lambda63073734)

// The list rows, then a Material list item whose three slots are the singleton lambdas.
@Composable
fun ListRowPreview() = ComponentSection("Content", "List Rows") {
    // This lambda is called directly with the section's ColumnScope as its argument, so whatever
    // it emits lands in the section column above the ListItem.
    ComposableSingletonsTestPageComponentsKt.lambda1200795942(this)
    // ListItem paints its own container, so the surface2 colour goes through
    // ListItemDefaults.colors. The modifier only clips and outlines the item with the same 12dp
    // shape, so the fill and the border corners match.
    ListItem(
        headlineContent = ComposableSingletonsTestPageComponentsKt.lambda1121143136,
        supportingContent = ComposableSingletonsTestPageComponentsKt.lambdaNeg1772412142,
        trailingContent = ComposableSingletonsTestPageComponentsKt.lambdaNeg1681522946,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp)),
        colors = ListItemDefaults.colors(containerColor = DalvovexColor.colors.surface2),
    )
}

@Composable
fun DataDisplayPreview() =
    ComponentSection("Data", "Data Display", content = ComposableSingletonsTestPageComponentsKt.lambdaNeg1187998045)

@Composable
fun InputPreview() =
    ComponentSection("Forms", "Inputs", content = ComposableSingletonsTestPageComponentsKt.lambdaNeg309371313)

@Composable
fun StatePreview() =
    ComponentSection("Feedback", "States", content = ComposableSingletonsTestPageComponentsKt.lambda785564280)

@Composable
fun AuditPreview() =
    ComponentSection("Review", "Audit", content = ComposableSingletonsTestPageComponentsKt.lambdaNeg232582884)

/**
 * This is the only preview that passes a trailing slot, so its header shows an extra element at
 * the end of the title row.
 */
@Composable
fun BubblePreview() = ComponentSection(
    "Feedback",
    "Toasts & Pushes",
    trailing = ComposableSingletonsTestPageComponentsKt.lambdaNeg215268743,
    content = ComposableSingletonsTestPageComponentsKt.lambda890182538,
)

@Composable
fun MiscPreview() =
    ComponentSection("Other", "Ranking", content = ComposableSingletonsTestPageComponentsKt.lambdaNeg569051421)

// Bodies of the singleton lambdas whose pieces stand in this file.
@Composable
internal fun lambda910882246Body(scope: ColumnScope) = with(scope) { componentPreviewContent() }

/**
 * with(scope) makes the plain ColumnScope parameter the receiver, which is what allows the
 * ColumnScope extension to be called from a function that has no receiver.
 */
@Composable
internal fun lambda459070553Body(scope: ColumnScope) = with(scope) { AvatarStackPreview() }

@Composable
internal fun lambdaNeg232582884Body(scope: ColumnScope) = with(scope) { auditRowsSection() }

@Composable
internal fun lambda890182538Body(scope: ColumnScope) = with(scope) { pointsToastSection() }

@Composable
internal fun lambdaNeg569051421Body(scope: ColumnScope) = with(scope) { rankCardSection() }

/**
 * This and the next two bodies take no scope, so each can stand as a composable slot that needs no
 * receiver.
 */
@Composable
internal fun lambda1121143136Body() {
    Text("ListItem", color = DalvovexColor.colors.text1, style = DalvovexTypography.bodyStrong)
}

@Composable
internal fun lambdaNeg1772412142Body() {
    Text("Headline · supporting · trailing", color = DalvovexColor.colors.text3, style = DalvovexTypography.caption)
}

@Composable
internal fun lambdaNeg1681522946Body() {
    Icon(
        Icons.AutoMirrored.Rounded.KeyboardArrowRight,
        contentDescription = null,
        tint = DalvovexColor.colors.text3,
        modifier = Modifier.size(18.dp),
    )
}

@Composable
internal fun lambdaNeg215268743Body() {
    // The chip background is the text colour at 14% alpha, the same tinting AuditRow uses for its
    // priority chip.
    LibraryChip("NEW", DalvovexColor.colors.accent500, DalvovexColor.colors.accent500.copy(alpha = 0.14f))
}

/** Swatches of one row of colour tokens, each with its name under it. */
@Composable
fun TokenRow(items: List<TokenItem>) {
    // Every swatch column takes weight(1f), so the items share the width equally after the 8dp
    // gaps. With five items, four gaps take 32dp out of the row.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items.forEach { item ->
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(item.color)
                        .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(8.dp))
                )
                // The columns can be narrow, so the token name is kept to one line and cut with an
                // ellipsis.
                Text(
                    item.name,
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.micro,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** One text style: its name, a sample in the style and its size/weight label. */
@Composable
fun TypePreviewRow(label: String, sample: String, spec: String, style: TextStyle) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label column has a fixed 40dp width, so samples start at the same x in every row.
        // The spec text keeps its natural width at the end.
        Text(label, modifier = Modifier.width(40.dp), color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
        Text(
            sample,
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text1,
            style = style,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(spec, color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
    }
}

@Composable
fun IconLibraryCell(name: String, icon: ImageVector, tint: Color) {
    // The 64dp width makes the cells uniform in a row of icons whatever the length of the name.
    Column(
        modifier = Modifier
            .width(64.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(10.dp))
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Unlike the other icons in this file, this one passes its name as contentDescription
        // instead of null.
        Icon(icon, contentDescription = name, tint = tint, modifier = Modifier.size(20.dp))
        Text(name, color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
    }
}

/** Pill button with a leading icon; a transparent border draws nothing. */
@Composable
fun LibraryButton(
    label: String,
    icon: ImageVector,
    containerColor: Color,
    contentColor: Color,
    borderColor: Color = Color.Transparent,
    height: Dp = 40.dp,
    modifier: Modifier = Modifier,
) {
    // The corner radius is half the height, so the shape is a capsule at any height: 40dp gives
    // 20dp corners. The clip comes before the fill so the fill follows the shape, and the padding
    // comes last so it falls inside the border.
    Row(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(height / 2))
            .background(containerColor)
            .border(1.dp, borderColor, RoundedCornerShape(height / 2))
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the label share contentColor, so one argument tints both.
        Icon(icon, contentDescription = null, tint = contentColor, modifier = Modifier.size(16.dp))
        Text(label, color = contentColor, style = DalvovexTypography.bodyStrong, maxLines = 1)
    }
}

@Composable
fun FilterPill(text: String, selected: Boolean = false) {
    // A 999dp corner radius exceeds half of any realistic height, and Compose clamps it, so the
    // pill is a full capsule. Selected pills use brand500 for text and border over a 12% brand
    // fill.
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) DalvovexColor.colors.brand500.copy(alpha = 0.12f) else DalvovexColor.colors.surface2)
            .border(
                1.dp,
                if (selected) DalvovexColor.colors.brand500 else DalvovexColor.colors.border,
                RoundedCornerShape(999.dp),
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (selected) DalvovexColor.colors.brand500 else DalvovexColor.colors.text2,
        style = DalvovexTypography.caption,
    )
}

/** Segmented timeframe switch; the option at selectedIndex is filled. */
@Composable
fun TimeframeGroup(options: List<String>, selectedIndex: Int) {
    // The 2dp padding leaves a strip of surface2 track around the filled segment.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(DalvovexColor.colors.surface2)
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An index outside the options, such as -1, matches no option, so nothing is filled.
        options.forEachIndexed { index, option ->
            val selected = index == selectedIndex
            Text(
                option,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (selected) DalvovexColor.colors.brand500 else Color.Transparent)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = if (selected) DalvovexColor.colors.onBrand else DalvovexColor.colors.text3,
                style = DalvovexTypography.en12S,
            )
        }
    }
}

/** Buy and sell buttons side by side in one bar. */
@Composable
fun DualActionBar() {
    // Two 32dp buttons inside 4dp padding make the bar 40dp tall, with a 4dp gap between them.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Buy pairs the up colour with onBrand, and Sell pairs the down colour with onDanger.
        LibraryButton("Buy", Icons.Rounded.KeyboardArrowUp, DalvovexColor.colors.up, DalvovexColor.colors.onBrand, height = 32.dp)
        LibraryButton("Sell", Icons.Rounded.KeyboardArrowDown, DalvovexColor.colors.down, DalvovexColor.colors.onDanger, height = 32.dp)
    }
}

/** Round avatar with initials; the text scales with the size. */
@Composable
fun LibraryAvatar(text: String, size: Dp, color: Color, modifier: Modifier = Modifier) {
    // The 1.5dp border is drawn in the page background colour, so it acts as a ring that separates
    // overlapping avatars in a stack.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
            .border(1.5.dp, DalvovexColor.colors.bg, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The font size follows the avatar: 32dp × 0.38 gives 12.16sp. The text colour stays white
        // whatever the theme.
        Text(text, color = Color.White, style = DalvovexTypography.micro.copy(fontSize = (size.value * 0.38f).sp))
    }
}

@Composable
fun LibraryChip(text: String, textColor: Color, background: Color) {
    // The 6dp corners make a rounded tag rather than a capsule; maxLines = 1 keeps the chip one
    // line high.
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = textColor,
        style = DalvovexTypography.micro,
        maxLines = 1,
    )
}

@Composable
fun CoinChip(symbol: String, color: Color, change: String) {
    // A capsule with a 14dp colour dot, the symbol and the change value.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(999.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(14.dp)
                .clip(CircleShape)
                .background(color)
        )
        Text(symbol, color = DalvovexColor.colors.text1, style = DalvovexTypography.en12S)
        Text(
            change,
            color = if (change.startsWith("-")) DalvovexColor.colors.down else DalvovexColor.colors.up,
            style = DalvovexTypography.micro,
        )
    }
}

@Composable
fun ShellIconButton(icon: ImageVector) {
    // A 34dp circular button face with an 18dp icon centred in it.
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(CircleShape)
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = DalvovexColor.colors.text1, modifier = Modifier.size(18.dp))
    }
}

@Composable
fun MiniBottomTab(label: String, icon: ImageVector, selected: Boolean = false) {
    // One colour is worked out once and shared by the icon and the label, so they switch together
    // on selection.
    val color = if (selected) DalvovexColor.colors.brand500 else DalvovexColor.colors.text3
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
        Text(label, color = color, style = DalvovexTypography.micro, maxLines = 1)
    }
}

/** List row: colour dot, title and subtitle, the value and a chevron. */
@Composable
fun LibraryListRow(title: String, subtitle: String, value: String, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 8dp dot and the value text both use the color argument, tying the row's marker to
        // its figure.
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(color)
        )
        // weight(1f) lets the title block absorb the width, so the value and the chevron stay
        // pinned to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = DalvovexColor.colors.text1, style = DalvovexTypography.bodyStrong)
            Text(subtitle, color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
        }
        Text(value, color = color, style = DalvovexTypography.en12S)
        Icon(
            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = DalvovexColor.colors.text3,
            modifier = Modifier.size(16.dp),
        )
    }
}

@Composable
fun PreviewDivider() {
    // The padding comes before the height and the fill, so the line is inset 12dp on each side and
    // does not reach the row edges.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .height(1.dp)
            .background(DalvovexColor.colors.divider)
    )
}

/** Row with a switch that starts at checked and then toggles on its own. */
@Composable
fun SwitchListRow(title: String, checked: Boolean) {
    // remember has no key, so checked is read only on the first composition. A different value
    // passed later does not reset the switch.
    var on by remember { mutableStateOf(checked) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1, style = DalvovexTypography.body)
        // The switch writes its new value back into on, so it toggles without any callback to the
        // caller.
        Switch(checked = on, onCheckedChange = { on = it })
    }
}

@Composable
fun DataCell(label: String, value: String, modifier: Modifier = Modifier, valueColor: Color = DalvovexColor.colors.text1) {
    // The caller's modifier is applied first and the 12dp padding after it, so the padding sits
    // inside any size or fill the caller sets.
    Column(modifier = modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, color = DalvovexColor.colors.text3, style = DalvovexTypography.micro)
        Text(value, color = valueColor, style = DalvovexTypography.en14S)
    }
}

// Heights of the sparkline's points, as fractions of the height from the top.
private val SparklinePoints = listOf(0.62f, 0.55f, 0.68f, 0.44f, 0.5f, 0.3f, 0.36f, 0.18f)

/** Small line chart with the area under the line filled; drawPoint marks the last point. */
@Composable
fun SparklinePreview(color: Color, fill: Color, drawPoint: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(64.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(10.dp),
    ) {
        // The Canvas fills the padded box, so the drawing area is 64 − 2 × 10 = 44dp tall.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Eight points leave seven intervals. On a 280px-wide canvas the step is 280 / 7 =
            // 40px, so the last point lands exactly on the right edge at 7 × 40 = 280px.
            val step = size.width / (SparklinePoints.size - 1)
            // y grows downward from the top, so a smaller fraction draws higher. On a 100px-tall
            // canvas the first point sits at y = 62 and the last at y = 18, near the top.
            val points = SparklinePoints.mapIndexed { index, y -> Offset(index * step, y * size.height) }
            val line = Path().apply {
                moveTo(points.first().x, points.first().y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
            }
            // The area copies the line, drops to the bottom at the last x, returns along the
            // bottom to the first x and closes, which fills the region under the curve.
            val area = Path().apply {
                addPath(line)
                lineTo(points.last().x, size.height)
                lineTo(points.first().x, size.height)
                close()
            }
            // The fill is drawn first so that the 2dp stroke paints over its top edge.
            drawPath(area, fill)
            drawPath(line, color, style = Stroke(width = 2.dp.toPx()))
            if (drawPoint) {
                // When drawPoint is set, a 3dp-radius dot is drawn centred on the final point.
                drawCircle(color, radius = 3.dp.toPx(), center = points.last())
            }
        }
    }
}

@Composable
fun InputWrapPreview(placeholder: String, icon: ImageVector) {
    // A 44dp field that only shows an icon and placeholder text; it takes no input.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = DalvovexColor.colors.text3, modifier = Modifier.size(18.dp))
        Text(placeholder, color = DalvovexColor.colors.text3, style = DalvovexTypography.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
fun SearchPillPreview(placeholder: String) {
    // A 38dp capsule with a fixed search icon; the placeholder is cut with an ellipsis on one
    // line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(999.dp))
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.Search, contentDescription = null, tint = DalvovexColor.colors.text3, modifier = Modifier.size(16.dp))
        Text(placeholder, color = DalvovexColor.colors.text3, style = DalvovexTypography.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
fun AuditRow(priority: String, component: String, issue: String, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(10.dp))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chip uses the row colour for its text and the same colour at 14% alpha for its fill.
        LibraryChip(priority, color, color.copy(alpha = 0.14f))
        Text(component, color = DalvovexColor.colors.text1, style = DalvovexTypography.en12S)
        // The issue text takes the remaining width and may wrap to two lines before the ellipsis.
        Text(
            issue,
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.caption,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun PointsToast(points: String, desc: String) {
    // A capsule on the glassBar colour, with the points in accent500 ahead of the caption.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(DalvovexColor.colors.glassBar)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(999.dp))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(points, color = DalvovexColor.colors.accent500, style = DalvovexTypography.en14S)
        Text(desc, color = DalvovexColor.colors.text1, style = DalvovexTypography.caption)
    }
}

@Composable
fun MedalPush(title: String, subtitle: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(14.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 36dp circle on a 16% accent fill holds the 20dp star.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.accent500.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Rounded.Star, contentDescription = null, tint = DalvovexColor.colors.accent500, modifier = Modifier.size(20.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = DalvovexColor.colors.text1, style = DalvovexTypography.bodyStrong)
            Text(subtitle, color = DalvovexColor.colors.text3, style = DalvovexTypography.caption)
        }
    }
}

/**
 * Tabs with a slot before the label (drawn in the tab's text colour) and one after it, matched
 * to the tabs by index. A disabled row takes no clicks.
 */
@Composable
fun StartEndTabs(
    tabs: List<String>,
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    startIcons: List<@Composable (Color) -> Unit> = emptyList(),
    endLabels: List<@Composable () -> Unit> = emptyList(),
    disabled: Boolean = false,
) {
    // The outer row draws the shared track, and each tab draws its own fill on top of it.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(DalvovexColor.colors.surface2)
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // The same tint goes to the start slot and to the label, so a caller's icon switches
            // colour with selection.
            val tint = if (selected) DalvovexColor.colors.onBrand else DalvovexColor.colors.text3
            // clickable comes after the clip and the fill, so its ripple is clipped to the 6dp
            // shape. The padding comes after it, so the whole padded tab reacts. With disabled
            // set, clicks are ignored but the selected fill still shows. The tab never changes
            // selection itself: it passes the index to onSelectedIndexChange, and the caller must
            // send back a new selectedIndex.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (selected) DalvovexColor.colors.brand500 else Color.Transparent)
                    .clickable(enabled = !disabled) { onSelectedIndexChange(index) }
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // getOrNull matches slots to tabs by index. With three tabs and one start icon,
                // only the first tab shows an icon, and extra entries beyond the tab count are
                // never drawn.
                startIcons.getOrNull(index)?.invoke(tint)
                Text(label, color = tint, style = DalvovexTypography.caption, maxLines = 1)
                endLabels.getOrNull(index)?.invoke()
            }
        }
    }
}
