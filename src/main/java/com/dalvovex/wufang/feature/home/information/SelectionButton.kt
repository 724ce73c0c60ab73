/*
 * Renders a compact dropdown selector whose open state lives only in this composable, while the
 * selected index stays with the caller. Tapping the pill opens a DropdownMenu anchored in the same
 * Box. Picking an item closes the menu and reports its index through onItemSelected. The new
 * choice shows only once the caller passes it back as selectedItem.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.feature.component.noRippleClickable

/**
 * A button showing the selected option (or [placeholder]); tapping it opens a menu of [options]
 * in which the selected one is marked with a dot.
 */
@Composable
fun SelectionButton(
    options: List<String>,
    selectedItem: Int,
    onItemSelected: (Int) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    containerColor: Color = surface2Color(),
    contentColor: Color = text2Color(),
    selectedContentColor: Color = brand500(),
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    dropdownWidth: Dp = 96.dp,
    menuContainerColor: Color = cardColor(),
    menuTitleColor: Color = text2Color(),
    menuTextColor: Color = text2Color(),
    iconSize: Dp = 16.dp,
    iconSpacing: Dp = 2.dp,
    trailingIcon: (@Composable () -> Unit)? = null,
    iconTint: Color = text2Color(),
    selectedItemColor: Color = brand500(),
    dotColor: Color = Color.Transparent,
    selectedIndicatorColor: Color = brand500(),
) {
    // Not keyed on options, so the open state survives a change of options; it is lost if the
    // button leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(containerColor)
                .noRippleClickable { expanded = true }
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // getOrNull makes any out-of-range index, such as -1, show placeholder instead of
            // throwing; the label takes selectedContentColor only while the menu is open, not
            // because an item is selected.
            Text(
                text = options.getOrNull(selectedItem) ?: placeholder,
                color = if (expanded) selectedContentColor else contentColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                maxLines = 1,
            )
            if (trailingIcon != null) {
                Spacer(Modifier.width(iconSpacing))
                Box(Modifier.size(iconSize), contentAlignment = Alignment.Center) {
                    // Providing LocalContentColor lets an Icon passed as trailingIcon pick up
                    // iconTint without being told; content that sets its own colour ignores it.
                    CompositionLocalProvider(LocalContentColor provides iconTint) { trailingIcon() }
                }
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .width(dropdownWidth)
                .background(menuContainerColor),
        ) {
            // The placeholder becomes a non-clickable heading, unless it is empty or equals the
            // first option, so the same text is not listed twice.
            if (placeholder.isNotEmpty() && options.firstOrNull() != placeholder) {
                Text(
                    text = placeholder,
                    color = menuTitleColor,
                    fontSize = fontSize,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
            // Each row compares its index with the caller's selectedItem, so at most one row is
            // marked, and an out-of-range index marks none.
            options.forEachIndexed { index, option ->
                val selected = index == selectedItem
                // Every row draws the 6.dp dot, and unselected rows use dotColor (transparent by
                // default), so all rows keep the same width; a tap closes the menu before the
                // callback, so it closes even if the caller ignores the choice.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option,
                            color = if (selected) selectedItemColor else menuTextColor,
                            fontSize = fontSize,
                        )
                    },
                    trailingIcon = {
                        Box(
                            Modifier
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(if (selected) selectedIndicatorColor else dotColor),
                        )
                    },
                    onClick = {
                        expanded = false
                        onItemSelected(index)
                    },
                )
            }
        }
    }
}
