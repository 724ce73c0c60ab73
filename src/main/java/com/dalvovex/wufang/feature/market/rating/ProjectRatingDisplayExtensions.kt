/*
 * Turns the rating DTOs from the remote layer into display strings, colors and keys for the market
 * rating screens. Symbols fall back to the coin id, names fall back to the display symbol, and
 * most labels use "--" when the value is blank. Logo letters and colors come from the display
 * symbol through the private helpers at the end. On the overview and list items the same symbol
 * always maps to the same color, while movement and new-entry rows add their index to the pick.
 * Percent strings gain a "+" only when they are positive and unsigned.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingMovementDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingNewEntryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingTypeDto

internal val ProjectRatingOverviewCoinDto.displaySymbol: String
    get() = symbol.ifBlank { coinId }

internal val ProjectRatingOverviewCoinDto.displayName: String
    get() = name.ifBlank { displaySymbol }

internal val ProjectRatingOverviewCoinDto.ratingLabel: String
    get() = scoreGrade.ifBlank { "--" }

internal val ProjectRatingOverviewCoinDto.scoreLabel: String
    get() = score.ifBlank { "--" }

internal val ProjectRatingOverviewCoinDto.priceLabel: String
    get() = price.ifBlank { "--" }

internal val ProjectRatingOverviewCoinDto.change24hLabel: String
    get() = priceChangePercentage24h.withSignedPercent()

internal val ProjectRatingOverviewCoinDto.marketCapLabel: String
    get() = marketCap.ifBlank { "--" }

internal val ProjectRatingOverviewCoinDto.summaryLabel: String
    get() = shortSummary.ifBlank {
        // Used only when shortSummary is blank: a non-null, non-blank holdingRate becomes a
        // holding-rate caption; otherwise a fixed no-summary text is shown.
        holdingRate?.takeIf(String::isNotBlank)?.let { "持仓占比 $it" } ?: "暂无评级摘要"
    }

internal val ProjectRatingOverviewCoinDto.logoText: String
    get() = displaySymbol.firstLetter()

internal val ProjectRatingOverviewCoinDto.logoColor: Long
    get() = displaySymbol.logoColor()

/**
 * Tries coinId, then symbol, then name, so the result is blank only when all three are blank.
 */
internal val ProjectRatingOverviewCoinDto.detailCoinId: String
    get() = coinId.ifBlank { symbol.ifBlank { name } }

internal val ProjectRatingListItemDto.displaySymbol: String
    get() = symbol.ifBlank { coinId }

internal val ProjectRatingListItemDto.displayName: String
    get() = name.ifBlank { displaySymbol }

/**
 * Only the first type is shown, using the private chain name → nameEn → value; an empty typeList
 * gives "--".
 */
internal val ProjectRatingListItemDto.categoryLabel: String
    get() = typeList.firstOrNull()?.displayName.orEmpty().ifBlank { "--" }

/**
 * Colors by the first type's raw value, not its shown name. An empty list gives an empty string,
 * which has seed 0 and so the first palette entry.
 */
internal val ProjectRatingListItemDto.categoryColor: Long
    get() = (typeList.firstOrNull()?.value.orEmpty()).categoryColor()

internal val ProjectRatingListItemDto.logoText: String
    get() = displaySymbol.firstLetter()

internal val ProjectRatingListItemDto.logoColor: Long
    get() = displaySymbol.logoColor()

internal val ProjectRatingListItemDto.ratingLabel: String
    get() = grade.ifBlank { "--" }

/**
 * A blank or unparseable score reads as 0.
 */
internal val ProjectRatingListItemDto.scoreValue: Float
    get() = score.toFloatOrNull() ?: 0f

internal val ProjectRatingListItemDto.priceLabel: String
    get() = price.ifBlank {
        marketCap.ifBlank { "--" }
    }

internal val ProjectRatingListItemDto.marketCapLabel: String
    get() = marketCap.ifBlank { "--" }

internal val ProjectRatingListItemDto.change24hLabel: String
    get() = priceChangePercentage24h.withSignedPercent()

internal val ProjectRatingListItemDto.isUp: Boolean
    get() = (priceChangePercentage24hValue ?: priceChangePercentage24h.percentValueOrNull() ?: 0.0) >= 0.0

internal val ProjectRatingListItemDto.radarValues: List<Float>
    get() {
        // Each of the six axis scores is clamped to 0..100, and a missing axis uses the overall
        // score instead. With score "120" and tokenomics "abc", tokenomics plots at 100.
        val fallback = scoreValue.coerceIn(0f, 100f)
        return listOf(
            securityComplianceScore,
            marketEcosystemScore,
            tokenomicsScore,
            technicalImplementationScore,
            roadmapDeliveryScore,
            teamGovernanceScore,
        ).map { value -> value.toFloatOrNull()?.coerceIn(0f, 100f) ?: fallback }
    }

/**
 * Takes the first non-blank of coinId, symbol and name, and falls back to the object's hashCode
 * string only when all are blank.
 */
internal val ProjectRatingListItemDto.stableListKey: String
    get() = coinId.takeIf { it.isNotBlank() }
        ?: symbol.takeIf { it.isNotBlank() }
        ?: name.takeIf { it.isNotBlank() }
        ?: hashCode().toString()

internal val ProjectRatingListItemDto.detailCoinId: String
    get() = coinId.ifBlank { symbol.ifBlank { name } }

internal val ProjectRatingMovementDto.displaySymbol: String
    get() = symbol.ifBlank { coinId }

internal val ProjectRatingMovementDto.displayName: String
    get() = displaySymbol

/**
 * Unlike the list and overview items, this does not fall back to name.
 */
internal val ProjectRatingMovementDto.detailCoinId: String
    get() = coinId.ifBlank { symbol }

internal val ProjectRatingMovementDto.logoText: String
    get() = displaySymbol.firstLetter()

/**
 * The index shifts the palette pick, so the same symbol can get different colors at different row
 * positions.
 */
internal fun ProjectRatingMovementDto.logoColor(index: Int): Long =
    displaySymbol.logoColor(index)

internal val ProjectRatingMovementDto.fromGradeLabel: String
    get() = previousGrade.ifBlank { "--" }

internal val ProjectRatingMovementDto.toGradeLabel: String
    get() = scoreGrade.ifBlank { "--" }

/**
 * Joins date and desc with a middle dot; neither part gets a blank fallback.
 */
internal fun ProjectRatingMovementDto.eventLabel(): String =
    "$date · $desc"

internal val ProjectRatingNewEntryDto.displaySymbol: String
    get() = symbol.ifBlank { coinId }

internal val ProjectRatingNewEntryDto.displayName: String
    get() = displaySymbol

internal val ProjectRatingNewEntryDto.detailCoinId: String
    get() = coinId.ifBlank { symbol }

internal val ProjectRatingNewEntryDto.logoText: String
    get() = displaySymbol.firstLetter()

internal fun ProjectRatingNewEntryDto.logoColor(index: Int): Long =
    displaySymbol.logoColor(index)

internal val ProjectRatingNewEntryDto.toGradeLabel: String
    get() = scoreGrade.ifBlank { "--" }

internal val ProjectRatingNewEntryDto.eventLabel: String
    get() = "$date · $desc"

/**
 * Pairs each present stat with its tone in a fixed order. Null stats are dropped, so the list
 * holds between zero and five entries.
 */
internal fun ProjectRatingStatsOverviewDto.statItems(): List<Pair<ProjectRatingStatDto, RatingTone>> =
    listOfNotNull(
        ratingCoverage?.let { it to RatingTone.RatingCoverage },
        aLevel?.let { it to RatingTone.ALevel },
        upgrade?.let { it to RatingTone.Upgrade },
        downgrade?.let { it to RatingTone.Downgrade },
        warning?.let { it to RatingTone.Warning },
    )

private val ProjectRatingTypeDto.displayName: String
    get() = name.ifBlank { nameEn.ifBlank { value } }

/**
 * Only strings ending in "%" can be signed: "2.5%" becomes "+2.5%", while "0%", "-1%" and a bare
 * "2.5" come back unchanged.
 */
private fun String.withSignedPercent(): String {
    val value = trim()
    return when {
        value.isBlank() || value == "--" -> "--"
        value.startsWith("+") || value.startsWith("-") -> value
        value.endsWith("%") -> {
            val numeric = value.removeSuffix("%").toDoubleOrNull()
            if (numeric != null && numeric > 0) "+$value" else value
        }
        else -> value
    }
}

/**
 * Like withSignedPercent but for bare numbers, so "3" becomes "+3" and "0" stays "0".
 */
private fun String.withSignedNumber(): String {
    val value = trim()
    return when {
        value.isBlank() || value == "--" -> "--"
        value.startsWith("+") || value.startsWith("-") -> value
        else -> {
            val numeric = value.toDoubleOrNull()
            if (numeric != null && numeric > 0) "+$value" else value
        }
    }
}

/**
 * Strips "%" and any "+", so "+3.2%" gives 3.2; blank or "--" gives null.
 */
private fun String.percentValueOrNull(): Double? =
    trim()
        .takeIf { it.isNotBlank() && it != "--" }
        ?.removeSuffix("%")
        ?.replace("+", "")
        ?.toDoubleOrNull()

/**
 * Trims first, then uppercases the first character; a blank string shows "?".
 */
private fun String.firstLetter(): String =
    trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"

// Picks a palette color from the sum of the string's character codes.
private fun String.logoColor(offset: Int = 0): Long {
    val palette = listOf(
        Color(0xFFF7931A),
        Color(0xFF627EEA),
        Color(0xFF9D5CFF),
        Color(0xFF10E090),
        Color(0xFF3D7BFF),
        Color(0xFFFFB020),
        Color(0xFFFF3B5C),
    )
    // For "BTC" the seed is 66 + 84 + 67 = 217 and 217 mod 7 is 0, giving the first color, or the
    // second with offset 1. mod keeps the index non-negative.
    val seed = fold(0) { acc, char -> acc + char.code }
    return palette[(seed + offset).mod(palette.size)].value.toLong()
}

private fun String.categoryColor(): Long {
    val palette = listOf(
        Color(0xFF9D5CFF),
        Color(0xFFFFB020),
        Color(0xFF3D7BFF),
        Color(0xFF10E090),
        Color(0xFFFF3B5C),
    )
    val seed = fold(0) { acc, char -> acc + char.code }
    // Uses the same character-sum seed over a five-color palette, with no offset.
    return palette[seed.mod(palette.size)].value.toLong()
}
