/*
 * Supplies fixed composable content blocks as fields of one object, so each block is created once,
 * when the object is first used, and every later read returns that same lambda instance. The first
 * three blocks lay out their content inline: colour token swatches in three rows of four, six
 * type-style preview rows, and a horizontally scrolling strip of eight icon cells. The remaining
 * fields are thin wrappers that hand off to body functions defined outside this object. Values
 * from DalvovexColor and DalvovexTypography are read each time a block runs, not when the object
 * is initialized.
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
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Holds the composable lambdas used by the test page's component previews.
internal object ComposableSingletonsTestPageComponentsKt {
    /**
     * Builds three TokenRow calls of four TokenItem entries each, pairing a label with a colour
     * from DalvovexColor.colors: brand and accent colours, then background and surface levels,
     * then up, down, warn and info. Each label is a separate literal, so renaming a colour does
     * not change its label.
     */
    @JvmField
    val lambda2092847257: @Composable ColumnScope.() -> Unit = {
        TokenRow(
            listOf(
                TokenItem(
                    "brand-500",
                    DalvovexColor.colors.brand500
                ),
                TokenItem(
                    "brand-300",
                    DalvovexColor.colors.brand300
                ),
                TokenItem("brand-700", DalvovexColor.colors.brand700),
                TokenItem(
                    "accent",
                    DalvovexColor.colors.accent500
                )
            )
        )
        TokenRow(
            listOf(
                TokenItem(
                    "bg",
                    DalvovexColor.colors.bg
                ),
                TokenItem(
                    "surface1",
                    DalvovexColor.colors.surface1
                ),
                TokenItem(
                    "surface2",
                    DalvovexColor.colors.surface2
                ),
                TokenItem(
                    "surface3",
                    DalvovexColor.colors.surface3
                )
            )
        )
        TokenRow(
            listOf(
                TokenItem(
                    "up",
                    DalvovexColor.colors.up
                ),
                TokenItem(
                    "down",
                    DalvovexColor.colors.down
                ),
                TokenItem(
                    "warn",
                    DalvovexColor.colors.warn
                ),
                TokenItem(
                    "info",
                    DalvovexColor.colors.info
                )
            )
        )
    }

    /**
     * The third argument is a fixed label and is not read from the style passed beside it, so it
     * must be updated by hand whenever a DalvovexTypography entry changes.
     */
    @JvmField
    val lambda1832242755: @Composable ColumnScope.() -> Unit = {
        TypePreviewRow(
            "H1",
            stringResource(R.string.hardcoded_cn_3191),
            "24/700",
            DalvovexTypography.h1
        )
        TypePreviewRow(
            "H2",
            stringResource(R.string.hardcoded_cn_3192),
            "20/700",
            DalvovexTypography.h2
        )
        TypePreviewRow(
            "H3",
            stringResource(R.string.hardcoded_cn_3193),
            "17/600",
            DalvovexTypography.h3
        )
        TypePreviewRow(
            "Body",
            stringResource(R.string.hardcoded_cn_3194),
            "14/400",
            DalvovexTypography.body
        )
        TypePreviewRow(
            "Cap",
            stringResource(R.string.hardcoded_cn_3195),
            "12/500",
            DalvovexTypography.caption
        )
        TypePreviewRow(
            "Num",
            "$68,432.50",
            "32/600",
            DalvovexTypography.numberXl
        )
    }

    /**
     * Places eight IconLibraryCell calls, each with a label, a rounded Material icon and a tint,
     * in a Row that scrolls horizontally so cells beyond the available width can still be reached.
     * rememberScrollState keeps the offset across recompositions, spacedBy(8.dp) puts gaps only
     * between cells, and Alignment.Top lines cells up along their top edges if heights differ.
     */
    @JvmField
    val lambda1963873017: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The label is independent of the icon: "chart" uses KeyboardArrowUp and "more" uses
            // KeyboardArrowDown, so changing an icon here leaves its label as it is.
            IconLibraryCell(
                "chart",
                Icons.Rounded.KeyboardArrowUp,
                DalvovexColor.colors.up
            )
            IconLibraryCell(
                "spark",
                Icons.Rounded.AutoAwesome,
                DalvovexColor.colors.brand500
            )
            IconLibraryCell(
                "search",
                Icons.Rounded.Search,
                DalvovexColor.colors.text2
            )
            // Across the strip only four tints are used: up, brand500, text2 and accent500, with
            // text2 shared by search, bell, plus and more.
            IconLibraryCell(
                "star",
                Icons.Rounded.Star,
                DalvovexColor.colors.accent500
            )
            IconLibraryCell(
                "bell",
                Icons.Rounded.Notifications,
                DalvovexColor.colors.text2
            )
            IconLibraryCell(
                "plus",
                Icons.Rounded.Add,
                DalvovexColor.colors.text2
            )
            IconLibraryCell(
                "check",
                Icons.Rounded.Check,
                DalvovexColor.colors.up
            )
            IconLibraryCell(
                "more",
                Icons.Rounded.KeyboardArrowDown,
                DalvovexColor.colors.text2
            )
        }
    }

    /**
     * Each wrapper from here on forwards to a body function; those typed ColumnScope.() -> Unit
     * pass their receiver as this, so the body gets the same column scope the caller supplied, and
     * callers can only invoke them with a ColumnScope receiver.
     */
    @JvmField
    val lambda301633632: @Composable ColumnScope.() -> Unit = @Composable {
        lambda301633632Body(this)
    }

    @JvmField
    val lambda910882246: @Composable ColumnScope.() -> Unit = @Composable {
        lambda910882246Body(this)
    }

    @JvmField
    val lambda1095578201: @Composable ColumnScope.() -> Unit = @Composable {
        lambda1095578201Body(this)
    }

    @JvmField
    val lambda459070553: @Composable ColumnScope.() -> Unit = @Composable {
        lambda459070553Body(this)
    }

    @JvmField
    val lambda63073734: @Composable ColumnScope.() -> Unit = @Composable {
        lambda63073734Body(this)
    }

    @JvmField
    val lambda1200795942: @Composable ColumnScope.() -> Unit = @Composable {
        lambda1200795942Body(this)
    }

    /**
     * This wrapper and the next two take no receiver, so they fit a plain composable slot rather
     * than column content, and their bodies are called with no arguments.
     */
    @JvmField
    val lambda1121143136: @Composable () -> Unit = @Composable {
        lambda1121143136Body()
    }

    @JvmField
    val lambdaNeg1772412142: @Composable () -> Unit = @Composable {
        lambdaNeg1772412142Body()
    }

    @JvmField
    val lambdaNeg1681522946: @Composable () -> Unit = @Composable {
        lambdaNeg1681522946Body()
    }

    @JvmField
    val lambdaNeg1187998045: @Composable ColumnScope.() -> Unit = @Composable {
        lambdaNeg1187998045Body(this)
    }

    @JvmField
    val lambdaNeg309371313: @Composable ColumnScope.() -> Unit = @Composable {
        lambdaNeg309371313Body(this)
    }

    @JvmField
    val lambda785564280: @Composable ColumnScope.() -> Unit = @Composable {
        lambda785564280Body(this)
    }

    @JvmField
    val lambdaNeg232582884: @Composable ColumnScope.() -> Unit = @Composable {
        lambdaNeg232582884Body(this)
    }

    @JvmField
    val lambda890182538: @Composable ColumnScope.() -> Unit = @Composable {
        lambda890182538Body(this)
    }

    @JvmField
    val lambdaNeg215268743: @Composable () -> Unit = @Composable {
        lambdaNeg215268743Body()
    }

    @JvmField
    val lambdaNeg569051421: @Composable ColumnScope.() -> Unit = @Composable {
        // Like every field here it is a @JvmField val on an object, so Java sees a static field
        // with no getter, and the lambda it holds never changes after initialization.
        lambdaNeg569051421Body(this)
    }
}
