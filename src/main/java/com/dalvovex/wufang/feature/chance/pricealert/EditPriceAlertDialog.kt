/*
 * Shows a bottom-sheet dialog that creates or edits one price alert. It copies the given
 * PriceAlertItem and its optional rawData into local Compose state, and SharedPriceAlertForm
 * changes that state through callbacks. On save, the fields are checked in a fixed order, the
 * chosen direction label is turned back into a trigger code, and a rebuilt item is passed to
 * onSave. An empty id selects add mode, which only changes the title and button text.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.data.remote.dto.SubscribeTargetDto
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader
import kotlin.text.isBlank
import kotlin.text.take
import kotlin.text.toDoubleOrNull

@Composable
fun EditPriceAlertDialog(
    item: PriceAlertItem,
    onSave: (PriceAlertItem) -> Unit,
    onDismiss: () -> Unit
) {
    // Add versus edit is decided only by whether the id string is empty.
    val isAdd = item.id.isEmpty()

    // A zero target starts as an empty field, and whole numbers drop the decimal: 25.0 shows as
    // "25" while 25.5 stays "25.5". These remember calls have no keys, so a different item passed
    // on recomposition does not reset the state.
    var price by remember { mutableStateOf(
        if (item.targetValue == 0.0) ""
        else if (item.targetValue % 1.0 == 0.0) item.targetValue.toInt().toString()
        else item.targetValue.toString()
    ) }
    // The direction state holds one of these localized labels rather than a code, and saveAction
    // compares labels to map them back to codes.
    val directionAbove = stringResource(R.string.hardcoded_cn_3076)
    val directionBelow = stringResource(R.string.hardcoded_cn_3077)
    val directionReach = stringResource(R.string.hardcoded_cn_3078)
    val directionInflection = stringResource(R.string.hardcoded_cn_3079)
    val directionSentiment = stringResource(R.string.hardcoded_cn_3080)
    val msgSelectCoin = stringResource(R.string.hardcoded_cn_3081)
    val msgSelectDirection = stringResource(R.string.hardcoded_cn_3082)
    val msgEnterPrice = stringResource(R.string.hardcoded_cn_3083)

    // Codes "1", "2", "4" and "5" pick their labels. Anything else, including "3", a null
    // trigger_type or null rawData, falls to the reach label.
    var direction by remember { mutableStateOf(
        when (item.rawData?.trigger_type) {
            "1" -> directionAbove
            "2" -> directionBelow
            "4" -> directionInflection
            "5" -> directionSentiment
            else -> directionReach
        }
    ) }
    // Without rawData, AI summary starts disabled.
    var useAi by remember { mutableStateOf(item.rawData?.ai_summary_enabled ?: false) }

    // The symbol prefers the first target's value over item.coinSymbol. The name prefers that
    // target's name, then rawData.name, then an empty string.
    var selectedCoinSymbol by remember { mutableStateOf(item.rawData?.targets?.firstOrNull()?.value ?: item.coinSymbol) }
    var selectedLogo by remember { mutableStateOf(item.rawData?.logo ?: "") }
    var selectedNameProp by remember { mutableStateOf(item.rawData?.targets?.firstOrNull()?.name ?: item.rawData?.name ?: "") }

    // Each check that fails shows an error toast and returns without calling onSave. Coin is
    // checked first, then direction, then price.
    val saveAction = {
        if (selectedCoinSymbol.isEmpty()) {
            DalvoVexToast.error(msgSelectCoin)
        } else if (direction.isBlank()) {
            DalvoVexToast.error(msgSelectDirection)
        } else if (price.isBlank()) {
            DalvoVexToast.error(msgEnterPrice)
        } else {
            // Any label not matched here, such as the reach label, saves as trigger type "3".
            val triggerTypeValue = when (direction) {
                directionAbove -> "1"
                directionBelow -> "2"
                directionInflection -> "4"
                directionSentiment -> "5"
                else -> "3"
            }
            // A new alert without rawData is built on a default UserSubscribeItem.
            val safeRawData = item.rawData ?: UserSubscribeItem()
            // An existing target id is kept, so the edited alert still refers to the same target;
            // otherwise the symbol is used as the id.
            val targetId = safeRawData.targets?.firstOrNull()?.id ?: selectedCoinSymbol
            // Targets are replaced by a single coin target. The threshold is stored as the raw
            // text typed by the user.
            val updatedRawData = safeRawData.copy(
                targets = listOf(SubscribeTargetDto(
                    id = targetId,
                    name = selectedNameProp,
                    type = "coin",
                    value = selectedCoinSymbol
                )),
                trigger_type = triggerTypeValue,
                threshold_value = price,
                name = selectedCoinSymbol,
                logo = selectedLogo,
                ai_summary_enabled = useAi
            )
            // targetValue is parsed from the same text, so input that is not a number yields 0.0
            // here while threshold_value keeps the text. The icon is the first character,
            // uppercased: "btc" gives "B".
            val updatedItem = item.copy(
                coinSymbol = selectedCoinSymbol,
                targetValue = price.toDoubleOrNull() ?: 0.0,
                iconText = if (selectedCoinSymbol.isNotEmpty()) selectedCoinSymbol.take(1).uppercase() else "?",
                rawData = updatedRawData,
                coinName = selectedNameProp
            )
            onSave(updatedItem)
        }
    }

    // The symbol prefers the result's title and falls back to its name when the title is empty;
    // the logo falls back to image when logo is empty.
    val searchCoinsAction = fun(item: SearchResultItemDto) {
        selectedCoinSymbol = item.title.takeIf { it.isNotEmpty() } ?: item.name
        selectedNameProp = item.name
        selectedLogo = if (item.logo.isNotEmpty()) item.logo else item.image
    }

    // Clearing empties all three fields, so a save right after this fails the coin check.
    val clearSelectedCoinAction = {
        selectedCoinSymbol = ""
        selectedNameProp = ""
        selectedLogo = ""
    }

    val onDirectionChange = fun(d: String) { direction = d }
    val onPriceChange = fun(new: String) { price = new }
    val onAiChange = fun(new: Boolean) { useAi = new }

    // Dismissing the sheet and the header close button both call the same onDismiss.
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        modifier = Modifier.background(
            DalvovexColor.colors.surface1,
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        )
    ) {
        Column(Modifier.fillMaxWidth()) {
            // Header
            DalvoVexBottomSheetHeader(
                title = stringResource(if (isAdd) R.string.price_alert_add_title else R.string.price_alert_edit_title),
                onClose = onDismiss
            )

            // Content Wrapper (Scrollable)
            Column(modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())) {
                    // The form sits on a rounded surface2 card, and its fields use surface3 so
                    // they stand out from the card.
                    Column(Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(DalvovexColor.colors.surface2)
                        .padding(16.dp)) {
                        // Each form callback writes straight into the state above, and the state
                        // changes recompose the form with the new values.
                        SharedPriceAlertForm(
                        coinSymbol = selectedCoinSymbol,
                        coinLogo = selectedLogo,
                        onCoinSelect = { coins -> searchCoinsAction(coins) },
                        onCoinClear = { clearSelectedCoinAction() },
                        triggerType = direction,
                        onTriggerTypeChange = { d -> onDirectionChange(d) },
                        thresholdValue = price,
                        onThresholdValueChange = { p -> onPriceChange(p) },
                        aiInterpretation = useAi,
                        onAiInterpretationChange = { a -> onAiChange(a) },
                        fieldBackgroundColor = DalvovexColor.colors.surface3,
                    )
                }

                // The save button sits inside the scrollable column, so on short screens it
                // scrolls together with the form.
                Spacer(Modifier.height(20.dp))

                // Save Button
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(DalvovexColor.colors.tool)
                        .clickable { saveAction() },
                    contentAlignment = Alignment.Center
                ) {
                    // The button label, like the header title, switches on isAdd.
                    Text(stringResource(if (isAdd) R.string.hardcoded_cn_3084 else R.string.hardcoded_cn_3085), style = DalvovexTypography.cn16M, color = Color.White)
                }

                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
