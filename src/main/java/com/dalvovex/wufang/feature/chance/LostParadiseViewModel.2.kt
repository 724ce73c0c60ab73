package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

import com.dalvovex.wufang.data.remote.dto.LostParadiseBubbleProjectItemDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseListItemDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseMajorEventItemDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseStatDto
import com.dalvovex.wufang.data.remote.dto.LostParadiseSubjectItemDto

// ========== DTO → Entity mapping ==========

private fun LostParadiseListItemDto.toRecentEntity(): RecentEntity {
    // Known type codes map to short prefixes; any other or missing code falls back to "proj".
    val prefix = when (type) {
        "2" -> "org"
        "3" -> "peo"
        "4" -> "evt"
        else -> "proj"
    }
    // Only the first loss entry is shown; null or empty lists give null.
    val firstAmount = tagsLossValue?.firstOrNull()
    return RecentEntity(
        id ?: "",
        prefix,
        entityGradient(prefix),
        name,
        oneLiner ?: "",
        cause ?: "",
        date ?: "",
        typeName,
        typeName,
        firstAmount?.let { it.name to it.value },
        indexList.orEmpty().map { it.title to it.indexValue },
        categoryTags ?: emptyList(),
        url,
        logo,
    )
}

private fun entityGradient(type: String): List<Color> = when (type) {
    "proj" -> listOf(Color(0xFF1A0820), Color(0xFF0A0E1A))
    "org" -> listOf(Color(0xFF0E1A2A), Color(0xFF0A0E1A))
    "peo" -> listOf(Color(0xFF241408), Color(0xFF0A0E1A))
    "evt" -> listOf(Color(0xFF2F1C0A), Color(0xFF0A0E1A))
    else -> listOf(Color(0xFF1A0820), Color(0xFF0A0E1A))
}

private fun LostParadiseSubjectItemDto.toFallEntity(): FallEntity {
    // A null or non-numeric id becomes 0, giving tone 1. For example "13" gives 13 % 6 + 1 = 2,
    // and "-4" gives -3, which coerceIn clamps to 1.
    val idVal = id?.toIntOrNull() ?: 0
    return FallEntity(
        id = id ?: "",
        name = name,
        type = type,
        role = typeName,
        power = powerIndex?.toIntOrNull() ?: 0,
        tone = (idVal % 6 + 1).coerceIn(1, 6),
        founded = introduce.ifEmpty { cause },
        traits = tags?.map { it to "" } ?: emptyList(),
        info = tagsRemark,
        countryList = categoryTags ?: emptyList(),
        url = url,
        logo = image,
    )
}

private fun LostParadiseBubbleProjectItemDto.toBubbleProject(index: Int): BubbleProject {
    // Tone cycles 1..6 by list position, so index 0 and index 6 both get 1.
    val tRatio = index % 6 + 1
    return BubbleProject(
        id = id ?: "",
        name = name,
        type = type,
        desc = symbol,
        intro = introduce,
        survivalDays = formatSurvivalDays(this.survivalDays),
        tvl = formatTvl(this.tvl),
        tvlDynamicTags = dynamicTags?.find { it.value == "fdv_mc_ratio" }?.name ?: "",
        tone = tRatio,
        reason = reason,
        tags = tags,
        url = url,
        logo = logo,
    )
}

private fun LostParadiseMajorEventItemDto.toChronicleEvent(): ChronicleEvent =
    ChronicleEvent(
        id = id ?: "",
        title = name,
        time = keyTime,
        desc = introduce,
        tags = eventNatures.orEmpty().mapIndexed { index, tag ->
            val group = when (index % 4) {
                // Groups cycle by tag position, so the fifth tag gets "lp" again.
                0 -> "lp"
                1 -> "wn"
                2 -> "pp"
                else -> "in"
            }
            tag to group
        },
        url = url,
    )

private fun LostParadiseStatDto.toHeroStat(): HeroStat =
    HeroStat(
        label = name ?: "",
        value = formatStatValue(key ?: "", value, unit ?: ""),
        sub = description ?: "",
    )

// ========== Formatting utilities ==========

private fun formatSurvivalDays(days: String?): String = when {
    days == null -> "—"
    else -> {
        // Non-numeric text is returned unchanged.
        val d = days.toIntOrNull() ?: return days
        when {
            // 400 days gives "1.1 yr" and 45 days gives "1 mo" because of integer division. The
            // decimal mark follows the default locale.
            d >= 365 -> "${"%.1f".format(d.toDouble() / 365.0)} yr"
            d >= 30  -> "${d / 30} mo"
            else     -> "$d d"
        }
    }
}

private fun formatTvl(tvl: String?): String = when {
    tvl == null -> "—"
    else -> {
        // Non-numeric text keeps its original form behind a "$".
        val amount = tvl.toLongOrNull() ?: return "\$$tvl"
        when {
            amount >= 1_000_000_000 -> {
                val whole = amount / 1_000_000_000
                // The fraction is one truncated digit, so 2_350_000_000 gives "$2.3B". Negative
                // amounts reach the else branch unscaled.
                val frac = (amount % 1_000_000_000) / 100_000_000
                "\$$whole.${frac}B"
            }

            amount >= 1_000_000 -> {
                val whole = amount / 1_000_000
                val frac = (amount % 1_000_000) / 100_000
                "\$$whole.${frac}M"
            }

            else -> "\$$amount"
        }
    }
}

/**
 * A null value yields an empty string. Only "total_loss_usd" gets a "$" prefix.
 */
private fun formatStatValue(key: String, value: String?, unit: String): String {
    if (value == null) return ""
    return when (key) {
        "total_loss_usd" -> {
            val v = value.toLongOrNull() ?: return value
            when {
                v >= 1_000_000_000 -> {
                    val w = v / 1_000_000_000
                    val f = (v % 1_000_000_000) / 100_000_000
                    "\$$w.${f}B"
                }

                v >= 1_000_000 -> {
                    val w = v / 1_000_000
                    val f = (v % 1_000_000) / 100_000
                    "\$$w.${f}M"
                }

                else -> "\$$v"
            }
        }

        else -> {
            val v = value.toLongOrNull() ?: return value
            when {
                v >= 1_000_000_000 -> {
                    val w = v / 1_000_000_000
                    val f = (v % 1_000_000_000) / 100_000_000
                    "$w.${f}B"
                }

                v >= 1_000_000 -> {
                    val w = v / 1_000_000
                    val f = (v % 1_000_000) / 100_000
                    "$w.${f}M"
                }

                // %03d keeps inner zeros, so 12_045 gives "12,045". Values of a million or more
                // never reach this branch.
                v >= 1_000 -> {
                    val thousands = v / 1_000
                    val remainder = v % 1_000
                    "$thousands,${"%03d".format(remainder)}"
                }

                else -> v.toString()
            }
        }
    }
}
