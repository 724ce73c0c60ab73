/*
 * Turns a remote unlock list DTO into the screen model, filling missing text with empty strings
 * and deriving the day count, past flag and link.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

import com.dalvovex.wufang.data.remote.dto.TgeUnlockListItemDto

internal fun TgeUnlockListItemDto.asExternalModel(): TgeUnlockDetailItem {
    // A missing countdown counts as 0 days, so on its own it never marks an item as past.
    val resolvedCountdownDays = countdownDays ?: 0
    // An item counts as past when released or when the countdown is negative, e.g. -3 days.
    val isPast = status == "released" || resolvedCountdownDays < 0
    // Takes the first non-empty value of url, detailUrl and link.
    val resolvedUrl = url.orEmpty().ifEmpty { detailUrl.orEmpty().ifEmpty { link.orEmpty() } }

    // The id fills both id and key.
    return TgeUnlockDetailItem(
        id = id.orEmpty(),
        key = id.orEmpty(),
        symbol = symbol.orEmpty(),
        name = name.orEmpty(),
        logo = image,
        chain = chainBadge,
        days = resolvedCountdownDays,
        past = isPast,
        status = status.orEmpty(),
        countdownLabel = countdownLabel,
        unlockDate = unlockDate,
        unlockPercent = unlockPercent,
        unlockToken = unlockToken,
        unlockValue = unlockValue,
        unlockedRatio = unlockedRatio,
        unlockedRatioValue = unlockedRatioValue,
        url = resolvedUrl.ifEmpty { null }
    )
}
