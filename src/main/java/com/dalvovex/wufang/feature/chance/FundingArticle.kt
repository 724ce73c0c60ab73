/*
 * Immutable record of one funding round: avatar letter and colour, round label and colour,
 * investor count and names, and amount and valuation as strings.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

/**
 * url and logo are optional and default to null.
 */
data class FundingArticle(
    val id: String,
    val letter: String,
    val avatarColor: Color,
    val name: String,
    val tokenSymbol: String,
    val roundLabel: String,
    val roundColor: Color,
    val investorCount: Int,
    val amount: String,
    val valuation: String,
    val date: String,
    val investors: List<String>,
    val leadInvestor: String,
    val url: String? = null,
    val logo: String? = null
)
