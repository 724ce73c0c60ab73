/*
 * Splits the selected string into a key and a direction, shows each label with an arrow on the
 * selected one, and reports taps as a new "<key> asc" or "<key> desc" string. The component holds
 * no state of its own, so the caller must pass that value back as selected.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Sort labels in a row. [selected] is "<key> desc" or "<key> asc"; tapping the sorted label flips
 * its direction, tapping another sorts by it descending.
 */
@Composable
fun DalvoVexSort(
    items: List<Pair<String, String>>,
    selected: String,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Text before the first space is the key; a string with no space is taken whole as the key.
    val selectedKey = selected.substringBefore(' ')
    // Anything after the first space other than "asc" counts as descending, and a missing
    // direction defaults to "desc": "vol asc" is ascending, while "vol" and "vol down" are
    // descending.
    val ascending = selected.substringAfter(' ', "desc") == "asc"
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { (key, label) ->
            val isSelected = key == selectedKey
            val color = if (isSelected) DalvovexColor.colors.brand500 else DalvovexColor.colors.text3
            Row(
                modifier = Modifier.noRippleClickable {
                    // Only a selected, descending label switches to ascending: from "vol desc",
                    // tapping vol gives "vol asc", tapping it again gives "vol desc", and tapping
                    // price gives "price desc".
                    onSelected(if (isSelected && !ascending) "$key asc" else "$key desc")
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = label, style = DalvovexTypography.bodyStrong, color = color)
                if (isSelected) {
                    Icon(
                        imageVector = if (ascending) Icons.Filled.ArrowUpward else Icons.Filled.ArrowDownward,
                        contentDescription = null,
                        tint = color,
                        modifier = Modifier.size(12.dp),
                    )
                }
            }
        }
    }
}
