/*
 * A bottom sheet lists four fixed sort labels with radio buttons. Tapping a row or its radio
 * records that index and immediately calls onDismiss. The chosen index stays in saveable state
 * inside this composable and is never passed out.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Order matters: a list position is the index stored in selected, so position 0, value descending,
 * is the default.
 */
private val holdingsSortOptions = listOf(
    R.string.holdings_sort_value_desc,
    R.string.holdings_sort_value_asc,
    R.string.holdings_sort_change_desc,
    R.string.holdings_sort_name,
)

/** 持仓排序弹窗：只有 onDismiss，所选项只在弹窗内记住，不改动代币顺序。 */
@Composable
internal fun HoldingsSortDialog(onDismiss: () -> Unit) {
    // rememberSaveable keeps the index across recreation while this dialog stays in composition.
    // Once the dialog leaves composition, the next opening starts again at 0.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            Text(stringResource(R.string.holdings_sort_title), modifier = Modifier.padding(horizontal = 20.dp),
                color = DalvovexColor.colors.text1, style = DalvovexTypography.cn16S)
            holdingsSortOptions.forEachIndexed { index, option ->
                Row(
                    Modifier.fillMaxWidth().clickable { selected = index; onDismiss() }.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(option), modifier = Modifier.weight(1f), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
                    RadioButton(selected = index == selected, onClick = { selected = index; onDismiss() })
                }
            }
        }
    }
}
