/*
 * Builds a set of Compose buttons that share one pattern: a 38 dp tall, clipped and filled
 * container that handles clicks without a ripple and holds an optional tinted icon and a one-line
 * label. In each labelled button, one boolean (isBrand, isSubscribed or isAdd) picks both the fill
 * and the content colour, so the icon and the text share a tint. The FavoritesButton variants also
 * pick their label from string resources by type and state, and fall back to default drawables
 * when no icon is given. HeroIconAction is the square, icon-only member of the set.
 */
package com.dalvovex.wufang.feature.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.AutoSizeText
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color

@Composable
fun HeroActionButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    isBrand: Boolean = false,
    onClick: () -> Unit
) {
    // The shape is applied by clip before background, so the fill and the click area both follow
    // the rounded corners.
    val shape = RoundedCornerShape(10.dp)
    val color = if (isBrand) DalvovexColor.colors.brand500 else DalvovexColor.colors.surface2
    val contentColor = if (isBrand) DalvovexColor.colors.onBrand else DalvovexColor.colors.text1
    // Remembering the source keeps the same instance across recompositions; passing it with
    // indication = null gives clicks with no ripple or pressed highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first in the chain, so its constraints apply outside the fixed
    // 38 dp height, the rounded fill and the click handler.
    Row(
        modifier = modifier
            .height(38.dp)
            .clip(shape)
            .background(color)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is a drawable resource id; when it is null only the label is drawn, and the
        // label still keeps its 2 dp start padding.
        if (icon != null) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(icon),
                contentDescription = null,
                tint = contentColor
            )
        }
        // On one line, a long label is cut with an ellipsis instead of being resized.
        Text(
            modifier = Modifier.padding(start = 2.dp),
            text = text,
            color = contentColor,
            style = DalvovexTypography.mix14S,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}




/**
 * Same layout as HeroActionButton, but the text style and icon size come from the caller. The
 * subscribed state uses a faint brand fill with brand-coloured content instead of a solid brand
 * fill.
 */
@Composable
fun SubscribedButton(
    text:String,
    style: TextStyle = DalvovexTypography.mix14S,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    iconSize: Dp = 24.dp,
    isSubscribed :Boolean=false,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(10.dp)
    // Color.copy with one argument changes only alpha, so the subscribed fill is the brand colour
    // at 8% opacity.
    val color = if (isSubscribed) DalvovexColor.colors.brand500.copy(0.08f) else DalvovexColor.colors.surface2
    val contentColor =if (isSubscribed) DalvovexColor.colors.brand500 else DalvovexColor.colors.text1
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .height(38.dp)
            .clip(shape)
            .background(color)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(
                modifier = Modifier.size(iconSize),
                painter = painterResource(icon),
                contentDescription = null,
                tint = contentColor
            )
        }
        // The label goes through AutoSizeText with the caller's style rather than through Text
        // with an ellipsis.
        AutoSizeText(
            modifier = Modifier.padding(start = 2.dp),
            text =text,
            maxLines=1,
            color = contentColor,
            style = style,

        )
    }
}



@Composable
fun FavoritesButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type :Int=1,
    isAdd :Boolean=false,
    icon: Int? = null,
    addIcon: Int? = null,
    enabled : Boolean=true,
    style: TextStyle = DalvovexTypography.mix14S,
    iconSize: Dp = 24.dp,
) {
    // The emphasis is inverted here: the not-yet-added state gets the solid brand fill as the call
    // to action, and the added state falls back to the neutral surface with secondary text.
    val color = if (isAdd) surface2Color() else brand500()
    val contentColor =if (isAdd) text2Color() else DalvovexColor.colors.onBrand
    val interactionSource = remember { MutableInteractionSource() }

    // For example, type = 3 with isAdd = false gives add_choice. Types 1 and 2, and any other
    // value, all give follow or followed.
    val text=when(type){
        2-> if (isAdd) stringResource(R.string.followed) else stringResource(R.string.follow)
        3->if (isAdd) stringResource(R.string.added)else stringResource(R.string.add_choice)
        1->if (isAdd) stringResource(R.string.followed) else stringResource(R.string.follow)
        else->if (isAdd) stringResource(R.string.followed) else stringResource(R.string.follow)
    }
    // The horizontal padding comes after clickable, so the 12 dp sides are inside the tap target.
    // With enabled = false, clicks stop but the colours do not change.
    Row(
        modifier = modifier
            .height(38.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An icon is drawn in both states. For example, isAdd = true with addIcon = null shows
        // ic_detail_complete, and isAdd = false with icon = null shows ic_detail_add.
        Icon(
            modifier = Modifier.size(iconSize),
            painter = painterResource(if (isAdd) addIcon
                ?: R.drawable.ic_detail_complete else icon ?: R.drawable.ic_detail_add),
            contentDescription = null,
            tint = contentColor
        )
        AutoSizeText(
            modifier = Modifier.padding(start = 2.dp),
            text = text,
            color = contentColor,
            style = style,
        )
    }
}

/**
 * Outlined form of FavoritesButton. The added state gets a brand fill at 8% and a brand border at
 * 40%. The other state draws its border in the same colour as the fill, so no outline shows.
 */
@Composable
fun FavoritesButton2(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type :Int=1,
    isAdd :Boolean=false,
    icon: Int? = null,
    addIcon: Int? = null,
    enabled: Boolean=true
) {
    val color = if (isAdd) brand500().copy(0.08f)  else surface2Color()
    val strokeColor=if (isAdd) brand500().copy(0.4f)else surface2Color()
    val contentColor =if (isAdd) brand500() else text1Color()
    val text=when(type){
        2-> if (isAdd) stringResource(R.string.followed) else stringResource(R.string.follow)
        3->if (isAdd) stringResource(R.string.added)else stringResource(R.string.add_choice)
        1->if (isAdd) stringResource(R.string.followed) else stringResource(R.string.follow)
        else->if (isAdd) stringResource(R.string.followed) else stringResource(R.string.follow)
    }
    val interactionSource = remember { MutableInteractionSource() }
    // border comes after background, so the 1 dp stroke is drawn over the fill along the same 8 dp
    // rounded shape.
    Row(modifier = modifier.height(38.dp).clip(RoundedCornerShape(8.dp))
        .background(color).border(1.dp,strokeColor, RoundedCornerShape(8.dp))
        .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
        .padding(horizontal = 12.dp, ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(if (isAdd) addIcon ?: R.drawable.ic_detail_complete else icon ?: R.drawable.ic_detail_add), contentDescription = null, tint = contentColor
        )
        // Unlike the other labels, this Text sets no maxLines, so a long label can wrap inside the
        // fixed 38 dp height.
        Text(modifier = Modifier.padding(start = 2.dp), text = text,color = contentColor, style = DalvovexTypography.mix14S)
    }
}

/**
 * A fixed 38 dp square that matches the height of the other buttons. It takes no modifier, so
 * callers cannot resize or pad it.
 */
@Composable
fun HeroIconAction(icon: Int, onClick: () -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .size(38.dp)
            .clip(shape)
            .background(DalvovexColor.colors.surface2)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Uses the same text1 on surface2 pairing as an unbranded HeroActionButton.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(icon),
            contentDescription = null,
            tint = DalvovexColor.colors.text1
        )
    }
}
