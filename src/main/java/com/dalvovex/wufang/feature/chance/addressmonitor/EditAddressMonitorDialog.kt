/*
 * Renders a bottom-sheet form for creating or editing one address-monitor entry and returns the
 * edited copy through onSave. EditAddressMonitorDialog seeds local Compose state from the incoming
 * AddressMonitorItemDto. The user picks a target from SmartMoneySelectDialog or types one (add
 * mode only), edits a remark and a USD threshold, and ticks four action checkboxes. The form then
 * validates these fields and maps them back onto item.copy. FieldLabel and ActionCheckBox are
 * private building blocks for the labelled rows and the toggle tiles, and buildDropdownIcon draws
 * the chevron shown beside the target. Whether item.id is null alone decides between add and edit
 * mode.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.data.remote.dto.AddressMonitorItemDto
import com.dalvovex.wufang.data.remote.dto.AddressMonitorTargetDto
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader
import com.dalvovex.wufang.feature.user.SmartMoneySelectDialog

/** 编辑/新增地址监听 */
@Composable
fun EditAddressMonitorDialog(
    item: AddressMonitorItemDto,
    onSave: (AddressMonitorItemDto) -> Unit,
    onDismiss: () -> Unit,
) {
    // Add mode applies when the item has no id. This flag switches the title, the target section
    // (editable picker or read-only display), the confirm label, and how targets and name are
    // rebuilt on save.
    val isAdd = (item.id == null)
    // Each field is seeded once from item by remember without keys. If the caller passes a
    // different item while this dialog stays composed, the fields keep their current values and do
    // not reload. A null name starts as an empty remark.
    val nameState = remember { mutableStateOf(item.name ?: "") }
    // The threshold is held as raw text. A null thresholdValue pre-fills "500000", and the text is
    // passed back unchanged on save.
    val thresholdState = remember { mutableStateOf(item.thresholdValue ?: "500000") }
    // Only the item's first target is read; null or empty targets give an empty address.
    val targetState = remember { mutableStateOf(item.targets?.firstOrNull()?.value ?: "") }
    // Display name for the chosen target. Empty means no picked label, and it is cleared whenever
    // the address is typed by hand.
    val targetNameState = remember { mutableStateOf(item.targets?.firstOrNull()?.name ?: "") }
    // Controls whether SmartMoneySelectDialog is composed on top of this sheet.
    val showSmartMoneyDialog = remember { mutableStateOf(false) }

    // 复选框状态
    val initActionTypes = item.actionTypes ?: emptyList()
    // Each checkbox starts checked if its key appears in actionTypes. These four keys are the same
    // ones written back in onConfirm, so on save any other key in item.actionTypes is not carried
    // over.
    val actionTransferToCex = remember { mutableStateOf(initActionTypes.contains("transfer_to_cex")) }
    val actionTransferOutCex = remember { mutableStateOf(initActionTypes.contains("transfer_from_cex")) }
    val actionLargePosition = remember { mutableStateOf(initActionTypes.contains("large_transfer")) }
    val actionApproveToken = remember { mutableStateOf(initActionTypes.contains("authorize_token")) }

    // The picker is composed only while the flag is true. Both dismiss and select reset the flag,
    // so the picker closes either way.
    if (showSmartMoneyDialog.value) {
        // On select, an empty label falls back to the address, so the address itself becomes the
        // shown name. The selected address becomes the target value in both cases.
        SmartMoneySelectDialog(
            onDismiss = { showSmartMoneyDialog.value = false },
            onSelect = { selected: SearchResultItemDto ->
                targetNameState.value = selected.label.ifEmpty { selected.address }
                targetState.value = selected.address
                showSmartMoneyDialog.value = false
            }
        )
    }

    // The sheet background is surface1, with only the top two corners rounded at 16dp.
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
        modifier = Modifier.background(
            DalvovexColor.colors.surface1,
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ),
    ) {
        // The outer column keeps the header fixed while the inner column scrolls. The inner
        // weight(1f, fill = false) lets the content take only the height it needs, yet shrink and
        // scroll when it is taller than the space the sheet gives.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header
            DalvoVexBottomSheetHeader(
                title = if (isAdd) stringResource(R.string.address_monitor_add_title) else stringResource(R.string.address_monitor_edit_title),
                onClose = onDismiss,
            )

            // Content (Scrollable)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .padding(horizontal = 20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Monitor Content Block (Surface2 background)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(DalvovexColor.colors.surface2)
                        .padding(16.dp)
                ) {
                    // Wallet Address/Combo Field
                    FieldLabel(
                        title = stringResource(R.string.address_monitor_wallet_address),
                        tagText = stringResource(R.string.address_monitor_tag_must),
                        tagColor = DalvovexColor.colors.info
                    )

                    // Add mode offers two ways to set the target: tapping the picker row or typing
                    // an address, and both write targetState. Edit mode shows the existing target
                    // read-only, so the target cannot be changed while editing.
                    if (isAdd) {
                        // Select Smart Money dropdown
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(DalvovexColor.colors.surface3)
                                .clickable { showSmartMoneyDialog.value = true }
                                .padding(horizontal = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Shows the picked name, or the localized prompt in the dimmer
                                // text2 colour while none is picked. Long names are cut to one
                                // line with an ellipsis, and weight(1f) keeps the icon pinned at
                                // the end.
                                Text(
                                    text = targetNameState.value.ifEmpty { stringResource(R.string.address_monitor_select_smart_money) },
                                    color = if (targetNameState.value.isNotEmpty()) DalvovexColor.colors.text1 else DalvovexColor.colors.text2,
                                    style = DalvovexTypography.cn14R,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false
                                )
                                // remember keeps the built vector across recompositions. Icon's
                                // tint replaces the path's own grey stroke with text2.
                                val dropdownIcon = remember { buildDropdownIcon() }
                                Icon(
                                    imageVector = dropdownIcon,
                                    contentDescription = null,
                                    tint = DalvovexColor.colors.text2,
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }

                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(10.dp))

                        // Custom Address input
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(DalvovexColor.colors.surface3)
                                .padding(horizontal = 12.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Typing replaces the address and clears any picked name, so a label
                            // from the picker never stays attached to a hand-edited address. On
                            // save, the target name then falls back to the typed address.
                            BasicTextField(
                                value = targetState.value,
                                onValueChange = {
                                    targetState.value = it
                                    if (targetNameState.value.isNotEmpty()) {
                                        targetNameState.value = ""
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = DalvovexTypography.en14R.copy(color = DalvovexColor.colors.text1),
                                singleLine = true,
                                cursorBrush = SolidColor(DalvovexColor.colors.info),
                                decorationBox = { innerTextField ->
                                    if (targetState.value.isEmpty()) {
                                        // The placeholder is drawn only while the address is
                                        // empty, alongside the inner field that decorationBox must
                                        // still invoke.
                                        Text(
                                            text = stringResource(R.string.address_monitor_input_placeholder),
                                            style = DalvovexTypography.cn14R,
                                            color = DalvovexColor.colors.text2,
                                        )
                                    }
                                    innerTextField()
                                }
                            )
                        }
                    } else {
                        // Edit mode reads the first target straight from item rather than from
                        // state; when there is none, a fixed literal is shown.
                        val displayTarget = item.targets?.firstOrNull()?.value ?: "0x9e1d...77f0"
                        // Joins the remark (or a fixed literal when the remark is null) with the
                        // target. Targets longer than 10 characters are shortened to the first 6
                        // plus "..." plus the last 4, so a 42-character address becomes 13
                        // characters, while a 10-character one is shown whole.
                        val comboDisplay = (item.name ?: "Jump Trading") + " • " + if (displayTarget.length > 10) "${displayTarget.take(6)}...${displayTarget.takeLast(4)}" else displayTarget

                        // Pre-selected combo display
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(DalvovexColor.colors.surface3)
                                .padding(horizontal = 12.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // The combo text stays on one line and ends in an ellipsis when
                                // too long, with the chevron kept at the end by weight(1f).
                                Text(
                                    text = comboDisplay,
                                    color = DalvovexColor.colors.text1,
                                    style = DalvovexTypography.mix14M,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false
                                )
                                val dropdownIcon = remember { buildDropdownIcon() }
                                Icon(
                                    imageVector = dropdownIcon,
                                    contentDescription = null,
                                    tint = DalvovexColor.colors.text2,
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        // Read-only full address
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(DalvovexColor.colors.surface3)
                                .padding(horizontal = 12.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The full, unshortened target is shown here beneath the combo row.
                            Text(
                                text = displayTarget,
                                color = DalvovexColor.colors.text1,
                                style = DalvovexTypography.en14M,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    // Hint text under the target section; its 24dp bottom padding provides the gap
                    // before the remark label.
                    Text(
                        text = stringResource(R.string.address_monitor_add_smart_money_tip),
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.cn12R,
                        modifier = Modifier.padding(bottom = 24.dp)
                    )

                    // Remark Field
                    FieldLabel(
                        title = stringResource(R.string.address_monitor_remark_label),
                        tagText = stringResource(R.string.address_monitor_tag_optional),
                        tagColor = DalvovexColor.colors.text3
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(DalvovexColor.colors.surface3)
                            .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The remark edits nameState directly. Leaving it empty lets onConfirm
                        // derive a name instead.
                        BasicTextField(
                            value = nameState.value,
                            onValueChange = { nameState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = DalvovexTypography.mix14R.copy(color = DalvovexColor.colors.text1),
                            singleLine = true,
                            cursorBrush = SolidColor(DalvovexColor.colors.info),
                            decorationBox = { innerTextField ->
                                if (nameState.value.isEmpty()) {
                                    Text(
                                        text = stringResource(R.string.address_monitor_remark_placeholder),
                                        style = DalvovexTypography.cn14R,
                                        color = DalvovexColor.colors.text3,
                                    )
                                }
                                innerTextField()
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Threshold Value Field
                    FieldLabel(
                        title = stringResource(R.string.chance_address_monitor_label_threshold),
                        tagText = stringResource(R.string.address_monitor_tag_must),
                        tagColor = DalvovexColor.colors.info
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(DalvovexColor.colors.surface3)
                            .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The "⩾" prefix and the "USD" suffix frame the input, which takes the
                        // remaining width through weight(1f).
                        androidx.compose.foundation.layout.Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "⩾",
                                color = DalvovexColor.colors.text3,
                                style = DalvovexTypography.en14M
                            )
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(16.dp))
                            // KeyboardType.Number only selects the soft keyboard and does not
                            // filter input. The state can therefore hold any text, and onConfirm
                            // rejects only blank values.
                            BasicTextField(
                                value = thresholdState.value,
                                onValueChange = { thresholdState.value = it },
                                modifier = Modifier.weight(1f),
                                textStyle = DalvovexTypography.en14M.copy(color = DalvovexColor.colors.text1),
                                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                                    keyboardType = KeyboardType.Number
                                ),
                                singleLine = true,
                                cursorBrush = SolidColor(DalvovexColor.colors.info),
                            )
                            Text(
                                text = "USD",
                                color = DalvovexColor.colors.text3,
                                style = DalvovexTypography.en14M
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Monitor Actions checkbox group
                    FieldLabel(
                        title = stringResource(R.string.address_monitor_add_action_type),
                        tagText = stringResource(R.string.address_monitor_tag_multi),
                        tagColor = DalvovexColor.colors.text3
                    )

                    // Two rows of two tiles. Each tile is weighted 1f, so each pair splits its row
                    // width evenly.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each tile toggles only its own flag, so several can be on at once.
                            ActionCheckBox(
                                label = stringResource(R.string.address_monitor_transfer_cex),
                                isChecked = actionTransferToCex.value,
                                onClick = { actionTransferToCex.value = !actionTransferToCex.value },
                                modifier = Modifier.weight(1f)
                            )
                            ActionCheckBox(
                                label = stringResource(R.string.address_monitor_transfer_out_cex),
                                isChecked = actionTransferOutCex.value,
                                onClick = { actionTransferOutCex.value = !actionTransferOutCex.value },
                                modifier = Modifier.weight(1f)
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            ActionCheckBox(
                                label = stringResource(R.string.address_monitor_action_large_position),
                                isChecked = actionLargePosition.value,
                                onClick = { actionLargePosition.value = !actionLargePosition.value },
                                modifier = Modifier.weight(1f)
                            )
                            ActionCheckBox(
                                label = stringResource(R.string.address_monitor_action_approve_token),
                                isChecked = actionApproveToken.value,
                                onClick = { actionApproveToken.value = !actionApproveToken.value },
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // Confirm Button
                val errorEnterAddress = stringResource(R.string.address_monitor_error_enter_address)
                // These strings are resolved here during composition because stringResource is
                // composable and cannot be called from inside the non-composable click lambda
                // below.
                val errorEnterAmount = stringResource(R.string.address_monitor_error_enter_amount)
                val errorSelectAction = stringResource(R.string.address_monitor_error_select_action)
                // The tile labels are resolved again so they can be stored as actionTypesText. The
                // saved labels are therefore in the locale that was active when the sheet was
                // composed.
                val transferCexStr = stringResource(R.string.address_monitor_transfer_cex)
                val transferOutCexStr = stringResource(R.string.address_monitor_transfer_out_cex)
                val actionLargeStr = stringResource(R.string.address_monitor_action_large_position)
                val actionApproveStr = stringResource(R.string.address_monitor_action_approve_token)

                // Checks run in order: address, threshold, then actions. Only the first failure
                // shows a toast, and nothing is saved until all three pass. isBlank means
                // whitespace-only input also fails.
                val onConfirm: () -> Unit = {
                    if (targetState.value.isBlank()) {
                        DalvoVexToast.error(errorEnterAddress)
                    } else if (thresholdState.value.isBlank()) {
                        DalvoVexToast.error(errorEnterAmount)
                    } else if (!actionTransferToCex.value && !actionTransferOutCex.value && !actionLargePosition.value && !actionApproveToken.value) {
                        DalvoVexToast.error(errorSelectAction)
                    } else {
                        // Map UI selections back into DTO subjects
                        val actionLabelsNew = mutableListOf<String>()
                        // Labels and keys are appended in the same fixed order, so index i of
                        // actionTypesText describes index i of actionTypes. For example, ticking
                        // only the second and fourth tiles yields the keys transfer_from_cex and
                        // authorize_token.
                        val actionTypesNew = mutableListOf<String>()
                        if (actionTransferToCex.value) {
                            actionLabelsNew.add(transferCexStr)
                            actionTypesNew.add("transfer_to_cex")
                        }
                        if (actionTransferOutCex.value) {
                            actionLabelsNew.add(transferOutCexStr)
                            actionTypesNew.add("transfer_from_cex")
                        }
                        if (actionLargePosition.value) {
                            actionLabelsNew.add(actionLargeStr)
                            actionTypesNew.add("large_transfer")
                        }
                        if (actionApproveToken.value) {
                            actionLabelsNew.add(actionApproveStr)
                            actionTypesNew.add("authorize_token")
                        }

                        // In add mode, one target is built positionally from the address, the
                        // picked name (or else the address), the literal "wallet", and the address
                        // again. Edit mode passes item.targets through unchanged.
                        val updatedTargets = if (isAdd) {
                            listOf(
                                AddressMonitorTargetDto(
                                    targetState.value,
                                    targetNameState.value.ifEmpty { targetState.value },
                                    "wallet",
                                    targetState.value
                                )
                            )
                        } else {
                            item.targets
                        }

                        // An empty remark in add mode becomes the first 8 characters of the
                        // address, e.g. "0x12ab34cd56" gives "0x12ab34". In edit mode an empty
                        // remark stays empty, and a non-empty remark is used as typed.
                        val computedName = nameState.value.ifEmpty { if (isAdd) targetState.value.take(8) else "" }

                        // copy keeps id and every other field of item, replacing only these five.
                        // onConfirm does not call onDismiss itself.
                        onSave(
                            item.copy(
                                name = computedName,
                                targets = updatedTargets,
                                thresholdValue = thresholdState.value,
                                actionTypesText = actionLabelsNew,
                                actionTypes = actionTypesNew
                            )
                        )
                    }
                }

                // The confirm button is full width on an info-coloured fill, and the whole box is
                // the click target for onConfirm.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(DalvovexColor.colors.info)
                        .clickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (isAdd) stringResource(R.string.address_monitor_confirm_add) else stringResource(R.string.address_monitor_save_edit),
                        color = Color.White,
                        style = DalvovexTypography.cn16M
                    )
                }

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/** Stroked chevron used as the dropdown indicator. */
private fun buildDropdownIcon(): ImageVector =
    ImageVector.Builder(
        name = "Dropdown",
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).addPath(
        pathData = PathBuilder().apply {
            // The path runs from (6,9) down to (12,15) and back up to (18,9) in the 24×24
            // viewport. This draws a downward chevron as an open stroke with round caps and joins,
            // scaled to 16dp.
            moveTo(6f, 9f)
            lineTo(12f, 15f)
            lineTo(18f, 9f)
        }.nodes,
        stroke = SolidColor(Color(0xFF8B8B8B)),
        strokeLineWidth = 1.5f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 4f
    ).build()

/**
 * Places a title at the start and a small tag at the far end of the same row, with 12dp below it
 * before the field it labels. The callers pass info as tagColor for required fields and text3 for
 * optional or multi-select ones.
 */
@Composable
private fun FieldLabel(
    title: String,
    tagText: String,
    tagColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.cn14M
        )
        Text(
            text = tagText,
            color = tagColor,
            style = DalvovexTypography.cn12R
        )
    }
}

/**
 * Stateless toggle tile: the caller owns isChecked and flips it in onClick, while this function
 * only draws the checked or unchecked look.
 */
@Composable
private fun ActionCheckBox(
    label: String,
    isChecked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A remembered source is passed to clickable with indication = null. This removes the ripple,
    // so the colour change is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Checked tiles get a 10% info fill and a 30% info border; unchecked tiles use surface3 with a
    // transparent border. Because the border is always present, the tile keeps the same size in
    // both states.
    androidx.compose.foundation.layout.Row(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isChecked) DalvovexColor.colors.info.copy(alpha = 0.1f) else DalvovexColor.colors.surface3)
            .border(
                width = 1.dp,
                color = if (isChecked) DalvovexColor.colors.info.copy(alpha = 0.3f) else Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp box is filled with info when checked, and otherwise drawn as an outline in
        // half-alpha text3.
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(if (isChecked) DalvovexColor.colors.info else Color.Transparent)
                .border(
                    width = 1.dp,
                    color = if (isChecked) Color.Transparent else DalvovexColor.colors.text3.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            if (isChecked) {
                // The tick glyph is nudged up 1dp so it sits visually centred in the box.
                Text(
                    text = "✓",
                    color = Color.White,
                    style = DalvovexTypography.en12R,
                    modifier = Modifier.offset(y = (-1).dp)
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The label colour also follows the checked state, switching from text2 to info.
        Text(
            text = label,
            color = if (isChecked) DalvovexColor.colors.info else DalvovexColor.colors.text2,
            style = DalvovexTypography.cn14M
        )
    }
}
