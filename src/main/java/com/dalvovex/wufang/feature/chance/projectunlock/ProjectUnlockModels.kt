/*
 * Converts nullable project-unlock DTOs into non-null models by swapping each missing field for a
 * default. It also maps allocation names to fixed Compose colors, so each allocation keeps the
 * same color.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockDetailDto
import com.dalvovex.wufang.data.remote.dto.ProjectUnlockItemDto

/**
 * Missing counts become 0, missing amounts and percents become 0.0, and missing texts become empty
 * strings, so a sparse response gives zeros rather than nulls. Only logo stays nullable.
 */
fun ProjectUnlockDetailDto.asExternalModel(): ProjectUnlockOverview = ProjectUnlockOverview(
    id = id, name = name, symbol = symbol, logo = logo,
    totalPeriods = totalPeriods ?: 0, unlockedPeriods = unlockedPeriods ?: 0,
    lockedPeriods = lockedPeriods ?: 0,
    totalUnlocked = totalUnlocked ?: 0.0, totalUnlockedPercent = totalUnlockedPercent ?: 0.0,
    totalUnlockedText = totalUnlockedText.orEmpty(),
    totalLocked = totalLocked ?: 0.0, totalLockedPercent = totalLockedPercent ?: 0.0,
    totalLockedText = totalLockedText.orEmpty(),
    uncirculated = uncirculated ?: 0.0, uncirculatedPercent = uncirculatedPercent ?: 0.0,
    uncirculatedText = uncirculatedText.orEmpty(),
    cntAll = cntAll ?: 0, cntUpcoming = cntUpcoming ?: 0, cntDone = cntDone ?: 0,
)

/**
 * Uses the same defaults as the overview mapping, and large falls back to false. Allocs becomes an
 * empty list when absent, while countdown is copied unchanged, null included.
 */
fun ProjectUnlockItemDto.asExternalModel(): ProjectUnlockItem = ProjectUnlockItem(
    date = date.orEmpty(), amount = amount ?: 0.0, amountText = amountText.orEmpty(),
    pct = pct ?: 0.0, pctText = pctText.orEmpty(), usd = usd ?: 0.0, usdText = usdText.orEmpty(),
    type = type.orEmpty(), status = status.orEmpty(), large = large ?: false,
    countdown = countdown, allocs = allocs ?: emptyList(),
)

/**
 * Keys must match allocation names exactly, case included. Any other name gets the gray fallback
 * from getAllocColor.
 */
val AllocColors = mapOf(
    "Early contributors" to Color(0xFF10E090),
    "Strategic" to Color(0xFF9D5CFF),
    "Investors" to Color(0xFF3D7BFF),
    "Reserve" to Color(0xFF06B6D4),
    "Marketing" to Color(0xFFFFD93D),
    "Mining" to Color(0xFFFF6B1A),
    "Future Airdrop" to Color(0xFFF5A524),
    "Binance IDO" to Color(0xFFEC4899),
    "Liquidity" to Color(0xFFFF3B5C),
)

// Allocations without a known color fall back to gray.
fun getAllocColor(allocName: String): Color =
    AllocColors[allocName] ?: Color(0xFFA0AEC0)
