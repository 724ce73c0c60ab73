/*
 * Renders one selectable currency row in a lazy list: logo, name and id, plus a check mark and a
 * brand-colored medium-weight name when the row's id equals the shared selected value. A tap
 * stores the id in that state, passes the id and unit to onSelect, then calls onDismiss. A divider
 * follows each row whose index is below allItems.lastIndex.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.ExtendedColors
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Holds every input a row needs as fields, so one instance can render any index. Because selected
 * is shared state, a write from one row's tap recomposes every row that reads it.
 */
internal class CurrencyPickerItem(
    private val items: List<CI>,
    private val selected: MutableState<String>,
    private val onSelect: (String, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val allItems: List<CI>,
    private val colors: ExtendedColors,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            // index must lie within items, or this lookup throws IndexOutOfBoundsException.
            val ci = items[index]
            // For example, selected.value "USD" and ci.id "USD" give true, which switches the name
            // to medium weight in brand color and shows the check icon.
            val isSelected = selected.value == ci.id
            Column(modifier = Modifier.fillMaxWidth()) {
                // Setting indication = null turns off the pressed-state visual. The click lambda
                // is remembered against ci and both callbacks, so it is rebuilt only when one of
                // them changes.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(ci, onSelect, onDismiss) {
                                {
                                    // The selection is written before the callbacks, so the new id
                                    // is already in the shared state when onSelect and onDismiss
                                    // run.
                                    selected.value = ci.id
                                    onSelect(ci.id, ci.unit)
                                    onDismiss()
                                }
                            },
                        )
                        .padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CurrencyLogo(ci.id, ci.unit, ci.icon)

                    Spacer(Modifier.width(8.dp))

                    // weight(1f) gives the text column all the width left after the logo and
                    // spacer, which pushes the check icon to the end edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = ci.name,
                            style = if (isSelected) DalvovexTypography.cn14M else DalvovexTypography.cn14R,
                            color = if (isSelected) colors.brand500 else colors.text1,
                        )
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = ci.id,
                            style = DalvovexTypography.en12R,
                            color = colors.text3,
                        )
                    }

                    if (isSelected) {
                        Icon(
                            imageVector = DalvovexIcons.Base.check,
                            contentDescription = null,
                            tint = colors.brand500,
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }

                // Divider (unless last)
                if (index < allItems.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 60.dp, end = 20.dp),
                        thickness = 0.5.dp,
                        color = colors.divider,
                    )
                }
            }
    }
}
