/*
 * Converts funding-related remote DTOs into the chance feature's UI models and picks colours for
 * round badges. toUiModel builds the overview by running each list through a private per-item
 * mapper, and toFundingArticle builds one article row. Every mapper takes the item's position for
 * avatarColor and uses the first character of the name as the letter, or "?" when the name is
 * empty.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.data.remote.dto.FundingRoundArticleDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundInvestDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundItemDto
import com.dalvovex.wufang.data.remote.dto.FundingRoundsStatsDto
import com.dalvovex.wufang.data.remote.dto.HotEntityDto
import com.dalvovex.wufang.data.remote.dto.OrgEntityDto
import com.dalvovex.wufang.util.TimeUtil

/** FundingRoundsStatsDto → FundingOverviewData（缺失的列表按空列表、计数按 "0" 处理） */
fun FundingRoundsStatsDto.toUiModel(): FundingOverviewData {
    // Each count is the group's count field as text, so a count of 12 gives "12"; if either the
    // group or its count is null, the value is "0".
    val stats: Map<FundingStatsFilter, String> = mapOf(
        FundingStatsFilter.RECENT_FUNDING to (latestFundingRounds?.count?.toString() ?: "0"),
        FundingStatsFilter.MAINNET_LAUNCH to (mainnetProjectsList?.count?.toString() ?: "0"),
        FundingStatsFilter.NEW_LISTED to (newIncludedProjectsList?.count?.toString() ?: "0"),
    )
    // Indexes restart at 0 for each list, so the first item of every list passes the same value to
    // avatarColor. Persons reuse the hot-project mapper, so each one gets an empty fundingAmount.
    return FundingOverviewData(
        counts = stats,
        recentFundingItems = latestFundingRounds?.list
            ?.mapIndexed { index, item -> item.toCalendarItem(index) } ?: emptyList(),
        mainnetLaunchItems = mainnetProjectsList?.list
            ?.mapIndexed { index, item -> item.toCalendarItem(index) } ?: emptyList(),
        newIncludedItems = newIncludedProjectsList?.list
            ?.mapIndexed { index, item -> item.toCalendarItem(index) } ?: emptyList(),
        hotProjects = project
            ?.mapIndexed { index, e -> e.toHotProject(index) } ?: emptyList(),
        institutions = org
            ?.mapIndexed { index, e -> e.toInstitution(index) } ?: emptyList(),
        persons = person
            ?.mapIndexed { index, e -> e.toHotProject(index) } ?: emptyList(),
    )
}

/**
 * A null or blank amount becomes "--". A name such as "bitcoin" gives the letter "B".
 */
private fun FundingRoundItemDto.toCalendarItem(index: Int): FundingCalendarItem =
    FundingCalendarItem(
        letter = name.firstOrNull()?.toString()?.uppercase() ?: "?",
        avatarColor = avatarColor(index),
        name = name,
        amount = amount.orEmpty().ifBlank { "--" },
        date = displayDate,
        url = url,
        logo = logo,
    )

/**
 * fundingAmount is always an empty string here, and description is taken from oneLiner.
 */
private fun HotEntityDto.toHotProject(index: Int): HotProject =
    HotProject(
        letter = name.firstOrNull()?.toString()?.uppercase() ?: "?",
        avatarColor = avatarColor(index),
        name = name,
        description = oneLiner,
        fundingAmount = "",
        url = url,
        logo = logo,
    )

private fun OrgEntityDto.toInstitution(index: Int): InvestmentInstitution =
    InvestmentInstitution(
        letter = name.firstOrNull()?.toString()?.uppercase() ?: "?",
        avatarColor = avatarColor(index),
        name = name,
        description = oneLiner,
        url = url,
        logo = logo,
    )

/**
 * FundingRoundArticleDto → FundingArticle（UI 模型），补齐 UI 字段。
 * token：服务端 symbol，为空时为空串。
 * funding-info：amount/valuation 空→"--"；leadInvestor 存在且名称非空→"领投"。
 * 颜色体系：
 *  - 头像色块：按 index 轮询
 *  - 轮次徽章：轮次名为空或 "--" 时显示「未披露」，颜色由 toRoundColor 决定
 *  - 投资人：仅取各投资方 Logo
 */
fun FundingRoundArticleDto.toFundingArticle(index: Int): FundingArticle {
    // 领投标识只在领投方存在且名称非空时出现
    val leadName = leadInvestor?.name?.takeIf { it.isNotBlank() }
    val hasLead = leadName != null
    val leadPrefix = if (hasLead) "领投" else ""
    // The round name is trimmed before it is checked, so " -- " and "   " both become 未披露, which
    // then falls to the else branch of toRoundColor.
    val round = roundName.orEmpty().trim().let { if (it.isBlank() || it == "--") "未披露" else it }
    // With a lead named "Alpha", leadInvestor is "Alpha 领投"; a null lead or a blank name gives an
    // empty string. investorCount is 0 when invests is null, and investors holds only each
    // investor's logo, in list order.
    return FundingArticle(
        id = id,
        letter = projectName.firstOrNull()?.toString()?.uppercase() ?: "?",
        avatarColor = avatarColor(index),
        name = projectName,
        tokenSymbol = if (symbol.isNullOrBlank()) "" else symbol,
        roundLabel = round,
        roundColor = round.toRoundColor(),
        investorCount = invests?.size ?: 0,
        amount = amount.orEmpty().ifBlank { "--" },
        valuation = valuation.orEmpty().ifBlank { "--" },
        date = TimeUtil.formatFundingDate(publishedTime),
        investors = invests?.map { it.logo } ?: emptyList(),
        leadInvestor = if (hasLead) "$leadName $leadPrefix" else "",
        url = url,
        logo = logo,
    )
}

private fun FundingRoundInvestDto.toInvestorInfo(index: Int): InvestorInfo =
    InvestorInfo(
        logo = logo,
    )

// 轮次徽章色：按轮次名中的关键字匹配（种子/A/B/C/战略），其余为灰色
private fun String.toRoundColor(): Color = when {
    // Branches are checked from top to bottom and the first keyword found wins, so a name that
    // contains both "种子" and "A轮" takes the seed colour. Matching is case-sensitive, so "seed"
    // falls through to the default.
    contains("种子") || contains("Seed") -> Color(0xFFFFB020)
    contains("A轮") || contains("Series A") -> Color(0xFF3D7BFF)
    contains("B轮") || contains("Series B") -> Color(0xFF8B5CF6)
    contains("C轮") || contains("Series C") -> Color(0xFF06B6D4)
    contains("战略") || contains("Strategy") -> Color(0xFFEC4899)
    else -> Color(0xFF6B6B73)
}
