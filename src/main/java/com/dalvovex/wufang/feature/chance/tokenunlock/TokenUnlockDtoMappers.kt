/*
 * Converts token-unlock DTOs into the feature's display models. Stats are mapped list by list, and
 * absent lists become empty ones. TGE items get a day count and past flag measured against the
 * device's current date. Activity rows get a non-negative number taken from either a numeric field
 * or a formatted amount string. Plain unlock items only have their date cut to the day part.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

import com.dalvovex.wufang.data.remote.dto.TgeUnlockDto
import com.dalvovex.wufang.data.remote.dto.TokenUnlockItemDto
import com.dalvovex.wufang.data.remote.dto.TokenUnlockStatsDto
import com.dalvovex.wufang.data.remote.dto.UnlockActivityDto
import java.time.format.DateTimeFormatter

fun TokenUnlockStatsDto.asExternalModel(): TokenUnlockOverview {
    return TokenUnlockOverview(
        tgeUnlocks = tgeUnlocks?.map { it.asExternalModel() }.orEmpty(),
        unlockActivity = unlockActivity?.map { it.asExternalModel() }.orEmpty()
    )
}

fun TgeUnlockDto.asExternalModel(): TgeUnlockItem {
    // If the date can't be parsed, formattedDate is null, so the raw string is kept as
    // nextUnlockDate with days 0 and past false.
    val (days, isPast, formattedDate) = calculateDaysAndPast(nextUnlockDate)
    return TgeUnlockItem(
        id = id,
        key = key,
        symbol = symbol,
        name = name,
        logo = logo,
        price = price,
        marketCap = marketCap,
        fullyDilutedValuation = fullyDilutedValuation,
        nextUnlockDate = formattedDate ?: nextUnlockDate,
        nextUnlockTime = nextUnlockTime,
        nextUnlockTokens = nextUnlockTokens,
        unlockValue = unlockValue,
        nextUnlockOfCirculating = nextUnlockOfCirculating,
        nextUnlockOfSupply = nextUnlockOfSupply,
        totalLocked = totalLocked,
        totalUnlocked = totalUnlocked,
        totalSupply = totalSupply,
        chain = chain,
        url = url,
        days = days,
        past = isPast
    )
}

// Returns (days from today until the date, whether the date is in the past, date part without time);
// unparsable input yields (0, false, null).
private fun calculateDaysAndPast(dateStr: String?): Triple<Int, Boolean, String?> {
    if (dateStr.isNullOrEmpty()) return Triple(0, false, null)
    return try {
        // Drops an ISO time part, so a timestamp in the form yyyy-MM-ddTHH:mm:ss parses as a plain
        // date.
        val pureDateStr = if (dateStr.contains("T")) dateStr.substringBefore("T") else dateStr
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val unlockDate = java.time.LocalDate.parse(pureDateStr, formatter)
        // LocalDate.now uses the system default zone, so the count changes at local midnight.
        val today = java.time.LocalDate.now()
        
        // A date one day before today gives -1 and past true, while today gives 0 and not past.
        val days = java.time.temporal.ChronoUnit.DAYS.between(today, unlockDate).toInt()
        val isPast = days < 0
        
        Triple(days, isPast, pureDateStr)
    } catch (e: Exception) {
        Triple(0, false, null)
    }
}

fun UnlockActivityDto.asExternalModel(): UnlockActivityItem {
    return UnlockActivityItem(
        date = date,
        displayDate = displayDate,
        unlockValue = sanitizeUnlockValue(unlockValueRwa, unlockValue),
        unlockValueText = unlockValue,
        unlockCount = unlockCount,
        isToday = isToday
    )
}

/**
 * Prefers the numeric field. A null, NaN, infinite or negative value falls back to parsing the
 * text, and a bad parse gives 0.0; for example, primary -5.0 with "$2.5K" yields 2500.0.
 */
private fun sanitizeUnlockValue(primary: Double?, fallback: String?): Double {
    if (primary != null && primary.isFinite() && primary >= 0) {
        return primary
    }

    val parsed = parseAmountText(fallback)
    return if (parsed.isFinite() && parsed >= 0) parsed else 0.0
}

private fun parseAmountText(raw: String?): Double {
    // "--" is treated as a placeholder for no amount.
    if (raw.isNullOrBlank() || raw == "--") return 0.0

    val compact = raw
        .replace("$", "")
        .replace("\u00a5", "")
        .replace("€", "")
        .replace(",", "")
        .trim()

    if (compact.isEmpty()) return 0.0

    // Only a leading unsigned number is taken, so text that starts with a minus sign or a letter
    // yields 0.0.
    val matched = Regex("^([0-9]+(?:\\.[0-9]+)?)").find(compact) ?: return 0.0
    val number = matched.value.toDoubleOrNull() ?: return 0.0
    // Lowercasing lets "B", "M" and "K" match. For example, "$1,234.5M" becomes "1234.5M", with
    // number 1234.5 and suffix "m", giving 1.2345e9.
    val suffix = compact.substring(matched.value.length).trim().lowercase()

    // Unit suffix after the number, in English or Chinese (万 = ten thousand)
    val multiplier = when {
        // Branches are tested in order, so the 千万 branch must stay above the 千 branch, which would
        // otherwise match it as 1e3.
        suffix.startsWith("b") || suffix.startsWith("billion") || suffix.contains("亿") -> 1e9
        suffix.startsWith("m") || suffix.startsWith("million") || suffix.contains("百万") -> 1e6
        suffix.contains("千万") -> 1e7
        suffix.startsWith("k") || suffix.startsWith("thousand") || suffix.contains("千") -> 1e3
        suffix.startsWith("w") || suffix.contains("万") -> 1e4
        else -> 1.0
    }

    return number * multiplier
}

/**
 * Unlike the TGE mapper, this one only cuts the date and does not parse it or compute a day count.
 * isToday becomes true only for the value 1.
 */
fun TokenUnlockItemDto.asExternalModel(): TokenUnlockItem {
    val parsedNextUnlockDate = nextUnlockDate?.let { rawDate ->
        if (rawDate.contains("T")) rawDate.substringBefore("T") else rawDate
    }

    return TokenUnlockItem(
        id = id,
        key = key,
        symbol = symbol,
        name = name,
        logo = logo,
        nextUnlockDate = parsedNextUnlockDate,
        nextUnlockTime = nextUnlockTime,
        isToday = isToday == 1,
        price = price,
        priceText = priceText,
        changePercent24h = changePercent24h,
        changePercent24hText = changePercent24hText,
        marketCap = marketCap,
        marketCapText = marketCapText,
        fullyDilutedValuation = fullyDilutedValuation,
        fullyDilutedValuationText = fullyDilutedValuationText,
        circulatingSupply = circulatingSupply,
        circulatingSupplyText = circulatingSupplyText,
        nextUnlockTokens = nextUnlockTokens,
        nextUnlockTokensText = nextUnlockTokensText,
        unlockValue = unlockValue,
        unlockValueText = unlockValueText,
        unlockMarketCapPercent = unlockMarketCapPercent,
        unlockMarketCapPercentText = unlockMarketCapPercentText,
        url = url,
        unlockedPercent = unlockedPercent,
        unlockedPercentText = unlockedPercentText,
        totalSupply = totalSupply,
        totalSupplyText = totalSupplyText,
        totalUnlocked = totalUnlocked,
        totalUnlockedText = totalUnlockedText,
        totalLocked = totalLocked,
        totalLockedText = totalLockedText
    )
}
