/*
 * Offers a one-of-many choice in a bottom sheet. SelectOption pairs a key with a label. The sheet
 * draws a title row with a close icon, then a scrollable column with one row per option. A row
 * whose key equals selectedKey gets a tinted background, brand-coloured text and a check icon. A
 * tap on a row calls onSelect and then onDismiss, so the caller both stores the new key and hides
 * the sheet.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** One choice of [DalvoVexSingleSelectBottomSheet]: the key reported back and the label shown. */
data class SelectOption(
    val key: String,
    val label: String,
)

/**
 * Bottom sheet listing [options] with the one whose key equals [selectedKey] highlighted in
 * [brandColor]. Picking a row reports its key and closes the sheet.
 */
@Composable
fun DalvoVexSingleSelectBottomSheet(
    title: String,
    options: List<SelectOption>,
    selectedKey: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    brandColor: Color = DalvovexColor.colors.brand500,
) {
    val colors = DalvovexColor.colors
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = colors.text1,
                    style = DalvovexTypography.mix16S,
                )
                // The close icon calls only onDismiss and never onSelect, so closing the sheet
                // this way leaves the selection unchanged.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = colors.text3,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(onClick = onDismiss),
                )
            }
            // The bottom padding comes after verticalScroll, so it belongs to the scrolled
            // content. With fewer than three options it is 50 dp, otherwise 8 dp: two options give
            // 50 dp and three give 8 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = if (options.size < 3) 50.dp else 8.dp),
            ) {
                // Rows are matched by plain key equality. Options that share the selected key are
                // all highlighted, and a null or unknown selectedKey highlights none.
                options.forEach { option ->
                    val isSelected = option.key == selectedKey
                    // Modifier order sets the shape. The outer padding spaces the rows apart. Clip
                    // and background then give a 12 dp rounded highlight at 12% of brandColor's
                    // alpha. clickable comes after the clip, so its ripple stays inside that
                    // rounded shape. The inner padding keeps the text off the edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 4.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (isSelected) brandColor.copy(alpha = 0.12f) else Color.Transparent)
                            .clickable {
                                // The key is reported before the sheet is dismissed.
                                onSelect(option.key)
                                onDismiss()
                            }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = option.label,
                            modifier = Modifier.weight(1f),
                            color = if (isSelected) brandColor else colors.text1,
                            style = DalvovexTypography.mix14R,
                        )
                        // Only the selected row gets the trailing check, so unselected labels use
                        // the full width.
                        if (isSelected) {
                            Icon(
                                imageVector = DalvovexIcons.Base.checkStandard,
                                contentDescription = null,
                                tint = brandColor,
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
