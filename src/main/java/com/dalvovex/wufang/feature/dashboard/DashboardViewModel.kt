/*
 * Loads dashboard modules from the repository and exposes them to Compose as a loading, success or
 * error state. Construction triggers the first load. Each load resets the state to loading, then
 * maps a success into sections, subsections and cards, or an error into a user message. Card
 * mapping derives the trend, badge, icon colour, gauge fill and chart data from raw fields.
 * Malformed chart data yields no chart rather than an error.
 */
package com.dalvovex.wufang.feature.dashboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.DashboardCardDto
import com.dalvovex.wufang.data.remote.dto.DashboardModuleListDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class DashboardViewModel @Inject constructor(
    private val repository: DashboardRepository
) : ViewModel() {

    /**
     * Backed by Compose state, so readers recompose on each change; only this class can write it.
     */
    var uiState by mutableStateOf<UiState<List<DashboardSection>>>(UiState.Loading)
        private set

    init {
        loadModules()
    }

    fun loadModules() {
        viewModelScope.launch {
            // Reset first so that a reload after an error or a success shows loading again.
            uiState = UiState.Loading
            when (val result = repository.getModules()) {
                is ApiResult.Success -> {
                    uiState = UiState.Success(result.data.toSections())
                }
                is ApiResult.Error -> {
                    uiState = UiState.Error(result.error.toUserMessage())
                }
            }
        }
    }

    /**
     * A section's count sums its groups' card counts, so groups of 3 and 2 cards give 5.
     */
    private fun DashboardModuleListDto.toSections(): List<DashboardSection> = list.map { module ->
        DashboardSection(
            title = module.moduleTitle,
            count = module.groups.sumOf { it.cards.size },
            subSections = module.groups.map { group ->
                DashboardSubSection(
                    title = group.group,
                    count = group.cards.size,
                    cards = group.cards.map { card -> card.toUiCard() }
                )
            }
        )
    }

    private fun DashboardCardDto.toUiCard(): DashboardCard {
        val changeNum = this.change
        // A zero change and a missing change both read as neutral; for example 1.2 is UP and -0.4
        // is DOWN.
        val changeType = when {
            changeNum == null || changeNum == 0.0 -> ChangeType.NEUTRAL
            changeNum > 0 -> ChangeType.UP
            else -> ChangeType.DOWN
        }

        // Hot takes precedence, so a card flagged both hot and new shows only HOT.
        val badge = when {
            this.isHot == 1 -> CardBadge.HOT
            this.isNew == 1 -> CardBadge.NEW
            else -> null
        }

        val iconBg = if (this.isHot == 1) IconBgHot else IconBgDefault

        return DashboardCard(
            cardKey = cardKey,
            title = title,
            subtitle = subtitle,
            value = valueText ?: "--",
            change = changeText ?: "--",
            changeType = changeType,
            badge = badge,
            iconBgColor = iconBg,
            logoUrl = logo,
            gaugeValue = computeGaugeValue(),
            gaugeLabel = gaugeLabel,
            sparklineStyle = sparklineStyle,
            sparklineData = parseSparklineData(sparklineStyle, sparkline)
        )
    }

    /**
     * Returns null when the style or data is absent, the style is unknown, the data has the wrong
     * shape, or parsing throws.
     */
    private fun parseSparklineData(style: String?, raw: Any?): SparklineData? {
        if (style == null || raw == null) return null
        return try {
            when (style) {
                "line" -> {
                    val list = raw as? List<*> ?: return null
                    // Non-numeric entries are dropped, so [1, "x", 2.5] becomes [1.0, 2.5]; a list
                    // with no valid entries gives no chart.
                    val values = list.mapNotNull { (it as? Number)?.toFloat() }
                    if (values.isEmpty()) null else SparklineData.Line(values)
                }
                "gauge" -> {
                    val map = raw as? Map<*, *> ?: return null
                    // Missing fields fall back to 0, an empty label and no ranges; range entries
                    // that are not maps are skipped.
                    val value = (map["value"] as? Number)?.toFloat() ?: 0f
                    val label = map["label"] as? String ?: ""
                    val rangeList = map["range"] as? List<*> ?: emptyList<Any>()
                    val ranges = rangeList.mapNotNull { r ->
                        val rm = r as? Map<*, *> ?: return@mapNotNull null
                        GaugeRange(
                            label = rm["label"] as? String ?: "",
                            min = (rm["min"] as? Number)?.toFloat(),
                            max = (rm["max"] as? Number)?.toFloat(),
                            value = (rm["value"] as? Number)?.toFloat()
                        )
                    }
                    SparklineData.Gauge(value, label, ranges)
                }
                "range_bar" -> {
                    val map = raw as? Map<*, *> ?: return null
                    // A missing value defaults to 0 and a missing minmax to 1.
                    val value = (map["value"] as? Number)?.toFloat() ?: 0f
                    val minmax = (map["minmax"] as? Number)?.toFloat() ?: 1f
                    SparklineData.RangeBar(value, minmax)
                }
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    // Index values are scaled from 0..100 to 0..1; other value types sit at the midpoint.
    private fun DashboardCardDto.computeGaugeValue(): Float? = when {
        // There is no gauge when the status is 0, the label is blank or there is no value.
        status == 0 -> null
        gaugeLabel.isNullOrBlank() -> null
        value == null -> null
        // For example 72 gives 0.72, and 130 is clamped to 1.
        valueType == "index" -> (value!! / 100.0).toFloat().coerceIn(0f, 1f)
        else -> 0.5f
    }
}
