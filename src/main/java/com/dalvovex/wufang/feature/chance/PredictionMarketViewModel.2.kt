package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.HotMarketItemDto
import kotlin.math.abs

internal fun HotMarketItemDto.toMarketItem(): PredictionMarketItem {
    // Without an SVG icon, fall back to the first letter of the title
    val icon = iconSvg.takeIf { it.isNotBlank() } ?: title.firstOrNull()?.toString() ?: "?"

    val marketCardType = if (marketType == "binary") MarketCardType.YES_NO else MarketCardType.MULTI_OPTION

    // Binary markets always get fixed Yes and No options; a missing percentage shows as 0.
    val options: List<MarketOption> = if (marketType == "binary") listOf(
        MarketOption(optionName = UiText.Resource(R.string.chance_prediction_option_yes), optionLabel = UiText.Resource(R.string.chance_prediction_option_yes), percentage = yesPercent ?: 0),
        MarketOption(optionName = UiText.Resource(R.string.chance_prediction_option_no), optionLabel = UiText.Resource(R.string.chance_prediction_option_no), percentage = noPercent ?: 0),
    ) else {
        // At most four outcomes are kept, and null outcomes give no options. "37%" parses to 37;
        // text that fails to parse gives 0.
        outcomes?.map { outcome ->
            val label = outcome.avatarText.ifEmpty { outcome.label.take(2) }
            MarketOption(
                optionName = UiText.Dynamic(outcome.label),
                optionLabel = UiText.Dynamic(label),
                percentage = outcome.probText.replace("%", "").toIntOrNull() ?: 0,
                avatarText = outcome.avatarText.ifEmpty { null },
                avatarColor = outcome.avatarBg.ifEmpty { null },
            )
        }?.take(4) ?: emptyList()
    }

    return PredictionMarketItem(
        id = id,
        platformIcon = icon,
        marketName = title,
        marketAvatarColor = marketAvatarColor(title),
        statusText = statusText.ifEmpty { status },
        marketCardType = marketCardType,
        optionsPercentage = options,
        volumeText = volumeText,
        platformName = platformName,
        platformIconBackgroundColor = iconBg,
        platformIconText = platformName.firstOrNull()?.toString() ?: "?",
        jumpUrl = url,
    )
}

private fun marketAvatarColor(title: String): Color {
    val palette = listOf(
        Color(0xFF10E090), Color(0xFF3D7BFF), Color(0xFFFFB020),
        Color(0xFFEE5B5B), Color(0xFF8B5CF6), Color(0xFF06B6D4),
    )
    // The same title always picks the same palette color.
    return palette[abs(title.hashCode()) % palette.size]
}
