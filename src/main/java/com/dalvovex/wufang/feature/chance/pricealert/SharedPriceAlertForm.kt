/*
 * Renders a price-alert form whose coin, trigger type, threshold and AI-interpretation values all
 * come from the caller, with every edit reported back through a callback. The caller must pass the
 * new value back in for the UI to change. The only state held here is two flags that open the
 * trigger-type and coin-search dialogs. A dialog's selection goes out through the matching
 * callback and then closes that dialog. The trigger type the caller passes back is compared with
 * localized strings to pick the threshold field's prefix, suffix and placeholder.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.feature.user.AddTokenButton
import com.dalvovex.wufang.feature.user.FormInputWrap
import com.dalvovex.wufang.feature.user.FormRow
import com.dalvovex.wufang.feature.user.FormSelectBox
import com.dalvovex.wufang.feature.user.FormToggle
import com.dalvovex.wufang.feature.user.SubscribeTargetSearchDialog
import com.dalvovex.wufang.feature.user.TokenChip
import com.dalvovex.wufang.feature.user.TriggerTypeDialog
import com.dalvovex.wufang.feature.user.TriggerTypeOption

@Composable
fun SharedPriceAlertForm(
    coinSymbol: String,
    coinLogo: String,
    onCoinSelect: (SearchResultItemDto) -> Unit,
    onCoinClear: () -> Unit,
    triggerType: String,
    onTriggerTypeChange: (String) -> Unit,
    thresholdValue: String,
    onThresholdValueChange: (String) -> Unit,
    aiInterpretation: Boolean,
    onAiInterpretationChange: (Boolean) -> Unit,
    fieldBackgroundColor: Color = DalvovexColor.colors.surface2,
    reqTagColor: Color = DalvovexColor.colors.down,
    modifier: Modifier = Modifier,
) {
    // The dialog flags are kept with remember, not rememberSaveable, so they survive recomposition
    // but reset to closed on a configuration change.
    var showTriggerTypeDialog by remember { mutableStateOf(false) }
    var showCoinSearchDialog by remember { mutableStateOf(false) }

    // The dialogs are emitted before the Column and show only while their flag is true. Both the
    // select and dismiss paths clear the flag, so the dialog closes either way.
    if (showTriggerTypeDialog) {
        // The parent receives option.title, the displayed text, so triggerType holds a localized
        // title. When triggerType is blank, the dialog marks resource 3078 as selected, the same
        // fallback the threshold row uses.
        TriggerTypeDialog(
            selectedTitle = triggerType.ifBlank { stringResource(R.string.hardcoded_cn_3078) },
            onSelect = { option: TriggerTypeOption ->
                onTriggerTypeChange(option.title)
                showTriggerTypeDialog = false
            },
            onDismiss = { showTriggerTypeDialog = false }
        )
    }

    if (showCoinSearchDialog) {
        // The search is limited by the literal type "coins". Picking an item hands the whole
        // result object to onCoinSelect, and the caller decides which fields become coinSymbol and
        // coinLogo.
        SubscribeTargetSearchDialog(
            type = "coins",
            title = stringResource(R.string.hardcoded_cn_2136),
            onSelect = { item ->
                onCoinSelect(item)
                showCoinSearchDialog = false
            },
            onDismiss = { showCoinSearchDialog = false },
            placeholder = stringResource(R.string.hardcoded_cn_2137)
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 监控币种
        FormRow(
            label = stringResource(R.string.hardcoded_cn_2125),
            hintText = stringResource(R.string.hardcoded_cn_3092),
            required = true,
            reqTagColor = reqTagColor
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(fieldBackgroundColor)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-empty symbol shows a removable chip, and an empty one shows the add
                // button. The add button only returns after the caller's onCoinClear empties
                // coinSymbol.
                if (coinSymbol.isNotEmpty()) {
                    // An empty logo string becomes null, so the chip gets no URL at all rather
                    // than an empty one.
                    TokenChip(
                        symbol = coinSymbol,
                        logoUrl = coinLogo.ifEmpty { null },
                        onRemove = onCoinClear
                    )
                } else {
                    AddTokenButton(
                        text = stringResource(R.string.hardcoded_cn_2138),
                        onClick = { showCoinSearchDialog = true }
                    )
                }
            }
        }

        // 触发类型
        FormRow(
            label = stringResource(R.string.hardcoded_cn_2126),
            hintText = stringResource(R.string.hardcoded_cn_3088),
            required = true,
            reqTagColor = reqTagColor
        ) {
            // While no type is chosen, the select box shows resource 2198 as its text. This is a
            // different fallback from the one the dialog and the threshold row use.
            val displayType = triggerType.ifBlank { stringResource(R.string.hardcoded_cn_2198) }
            FormSelectBox(
                text = displayType,
                onClick = { showTriggerTypeDialog = true },
                fieldBackground = fieldBackgroundColor
            )
        }

        // 触发阈值
        FormRow(
            label = stringResource(R.string.hardcoded_cn_2128),
            hintText = stringResource(R.string.hardcoded_cn_3088),
            required = true,
            reqTagColor = reqTagColor
        ) {
            val displayType = triggerType.ifBlank { stringResource(R.string.hardcoded_cn_3078) }
            // The match is on the localized title, so it only works while the dialog's option
            // titles equal these resource strings. For example, a blank type resolves to resource
            // 3078 and gives ("⩾", "%", "10"), and the title for 3077 gives ("⩾ $", "USD",
            // "100,000"). Any title that matches none of these falls to the else branch with the
            // same percent settings as 3078.
            val (prefix, suffix, placeholder) = when (displayType) {
                stringResource(R.string.hardcoded_cn_3077) -> Triple("⩾ $", "USD", "100,000")
                stringResource(R.string.hardcoded_cn_3076) -> Triple("⩽ $", "USD", "85,000")
                stringResource(R.string.hardcoded_cn_3078) -> Triple("⩾", "%", "10")
                stringResource(R.string.hardcoded_cn_3079) -> Triple("⩾", "%", "10")
                stringResource(R.string.hardcoded_cn_3080) -> Triple("", "MA20", "0")
                else -> Triple("⩾", "%", "10")
            }

            // The threshold stays a raw string, passed back unparsed and unvalidated. The
            // placeholder is only a hint and never becomes the value.
            FormInputWrap(
                prefix = prefix,
                suffix = suffix,
                value = thresholdValue,
                onValueChange = onThresholdValueChange,
                placeholder = placeholder,
                fieldBackground = fieldBackgroundColor
            )
        }

        // AI 解读
        FormRow(
            label = stringResource(R.string.hardcoded_cn_2129),
            hintText = stringResource(R.string.hardcoded_cn_3087),
            required = false
        ) {
            // This row is optional and passes no reqTagColor, so FormRow's own default applies.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the description take all the width left over, which keeps the
                // toggle pinned to the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // These two texts sit inline in different colors and weights, followed by a
                    // third line of explanation below.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.hardcoded_cn_2130),
                            color = DalvovexColor.colors.text2,
                            style = DalvovexTypography.cn12R,
                        )
                        Text(
                            text = stringResource(R.string.hardcoded_cn_2131),
                            color = DalvovexColor.colors.text1,
                            style = DalvovexTypography.cn12M,
                        )
                    }
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2132),
                        color = DalvovexColor.colors.text2,
                        style = DalvovexTypography.cn12R
                    )
                }
                // The toggle only shows aiInterpretation and reports flips, so it stays unchanged
                // until the caller updates that value.
                FormToggle(
                    checked = aiInterpretation,
                    onCheckedChange = onAiInterpretationChange
                )
            }
        }
    }
}
