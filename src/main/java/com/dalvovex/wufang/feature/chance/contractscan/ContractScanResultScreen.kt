/*
 * Renders the contract scan result overlay and the row of a past scan. Both are built from small
 * shared pieces: a centred message, a section title, a titled card and a label-value row. getColor
 * and riskColor map verdict and risk levels to theme colours, and getColor is also offered as an
 * extension that the approval scan screen uses. The result screen reads a ContractScanUiState,
 * picks a view by scan status, and lays out the report as lazy items, leaving out any section
 * whose list is empty.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString

/** Colour of a verdict: safe green, caution and warn amber, danger red. */
@Composable
internal fun getColor(type: VerdictType): Color = when (type) {
    VerdictType.Safe -> DalvovexColor.colors.up
    VerdictType.Caution -> DalvovexColor.colors.warn
    VerdictType.Warn -> DalvovexColor.colors.accent500
    VerdictType.Danger -> DalvovexColor.colors.down
}

/**
 * JvmName is needed because this extension and getColor(type) above would both compile to a static
 * getColor taking a VerdictType in the same file class, which clashes on the JVM. Kotlin callers
 * still use the name getColor.
 */
@Composable
@JvmName("verdictColor")
internal fun VerdictType.getColor(): Color = getColor(this)

/**
 * Risk dots use their own three-level mapping, and RiskType has no Caution level.
 */
@Composable
private fun riskColor(type: RiskType): Color = when (type) {
    RiskType.Danger -> DalvovexColor.colors.down
    RiskType.Warn -> DalvovexColor.colors.warn
    RiskType.Safe -> DalvovexColor.colors.up
}

/**
 * Result overlay of a contract scan: the loading step while scanning, an empty message when the
 * contract is unknown, else the report (score and verdict, contract facts, risks, taxes, holders).
 */
@Composable
fun ContractScanResultScreen(
    uiState: ContractScanUiState,
    onClose: () -> Unit,
) {
    val colors = DalvovexColor.colors
    Column(Modifier.fillMaxSize().background(colors.bg)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = ContractScanIcons.arrowBack,
                contentDescription = null,
                tint = colors.text1,
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onClose).padding(8.dp),
            )
            // The header always shows the scanned text as it was entered, even after a result
            // arrives.
            Text(
                text = uiState.scanInput,
                style = DalvovexTypography.mix14S,
                color = colors.text1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
        val result = uiState.scanResult
        // Loading is checked first, so a previous result is hidden while a new scan runs. Empty
        // status and a missing result both give the empty message, and the else branch then uses
        // result as non-null.
        when {
            uiState.scanStatus == ScanStatus.Loading -> ScanCenterText(
                uiState.loadingStep?.asString() ?: stringResource(R.string.contract_scan_scanning),
            )
            uiState.scanStatus == ScanStatus.Empty || result == null -> ScanCenterText(stringResource(R.string.contract_scan_empty))
            else -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item(key = "verdict") {
                    Column(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.surface1).padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The score and the verdict text share the verdict colour.
                        Text(result.score.toString(), style = DalvovexTypography.number32, color = getColor(result.verdict))
                        Text(result.verdictText, style = DalvovexTypography.cn14M, color = getColor(result.verdict))
                    }
                }
                // Each section is added only when its list has items, so an empty list leaves
                // neither a title nor an empty card.
                if (result.contractInfos.isNotEmpty()) {
                    item(key = "infos") {
                        ScanSection(stringResource(R.string.contract_scan_section_info)) {
                            result.contractInfos.forEach { info ->
                                ScanRow(
                                    info.key,
                                    info.value,
                                    when (info.isGood) {
                                        true -> colors.up
                                        false -> colors.down
                                        null -> colors.text1
                                    },
                                )
                            }
                        }
                    }
                }
                if (result.risks.isNotEmpty()) {
                    item(key = "risks_title") { ScanTitle(stringResource(R.string.contract_scan_section_risks)) }
                    // Each risk is its own lazy item with no explicit key. The other sections
                    // instead place all their rows inside one item.
                    items(result.risks) { risk ->
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.surface1).padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // The 5 dp top padding lowers the dot toward the first line of text
                            // instead of the top edge of the row.
                            Box(Modifier.padding(top = 5.dp).size(8.dp).clip(CircleShape).background(riskColor(risk.type)))
                            Column {
                                Text(risk.title, style = DalvovexTypography.mix12M, color = colors.text1)
                                Text(risk.description, style = DalvovexTypography.mix11R, color = colors.text3)
                            }
                        }
                    }
                }
                if (result.taxes.isNotEmpty()) {
                    item(key = "taxes") {
                        ScanSection(stringResource(R.string.contract_scan_section_taxes)) {
                            // Danger is tested before warning, so a tax with both flags shows in
                            // the down colour. A tax with neither flag gets plain text.
                            result.taxes.forEach { tax ->
                                ScanRow(tax.label, tax.value, if (tax.isDanger) colors.down else if (tax.isWarning) colors.warn else colors.text1)
                            }
                        }
                    }
                }
                if (result.holders.isNotEmpty()) {
                    item(key = "holders") {
                        ScanSection(stringResource(R.string.contract_scan_section_holders)) {
                            // The label joins tag and address with a space and drops blank parts.
                            // The value is the amount, two spaces, then the share with two
                            // decimals in the default locale. For example, amount "500" with
                            // percentage 3.14159 reads "500  3.14%", and some locales print a
                            // comma instead of the point.
                            result.holders.forEach { holder ->
                                ScanRow(
                                    listOf(holder.tag, holder.address).filter { it.isNotBlank() }.joinToString(" "),
                                    "${holder.amount}  ${"%.2f".format(holder.percentage)}%",
                                    colors.text1,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ScanCenterText(text: String) {
    Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text, style = DalvovexTypography.mix14S, color = DalvovexColor.colors.text2, textAlign = TextAlign.Center)
    }
}

@Composable
private fun ScanTitle(title: String) {
    Text(title, style = DalvovexTypography.cn14M, color = DalvovexColor.colors.text1)
}

@Composable
private fun ScanSection(title: String, content: @Composable () -> Unit) {
    // Titled card: the title, then the caller's rows, all 8 dp apart inside 14 dp padding.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(DalvovexColor.colors.surface1).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ScanTitle(title)
        content()
    }
}

@Composable
private fun ScanRow(label: String, value: String, valueColor: Color) {
    // The label takes the leftover width and is cut to one line with an ellipsis, so a long label
    // cannot push the value off the row.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = DalvovexTypography.mix12R, color = DalvovexColor.colors.text3, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(value, style = DalvovexTypography.mix12M, color = valueColor)
    }
}

/** One recent scan: name and address, the risk label on the right; a tap scans it again. */
@Composable
internal fun ContractScanHistoryItem(
    name: String,
    nameColor: Color,
    riskLabel: String,
    riskColor: Color,
    address: String,
    onClick: () -> Unit,
) {
    // The whole row is the tap target. Clipping before clickable keeps the ripple inside the
    // rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The riskColor passed in tints both this dot and the label on the right, while nameColor
        // affects only the name.
        Box(Modifier.size(8.dp).clip(CircleShape).background(riskColor))
        Column(Modifier.weight(1f)) {
            Text(name, style = DalvovexTypography.mix14S, color = nameColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(address, style = DalvovexTypography.en12R, color = DalvovexColor.colors.text3, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(riskLabel, style = DalvovexTypography.mix12M, color = riskColor)
    }
}
