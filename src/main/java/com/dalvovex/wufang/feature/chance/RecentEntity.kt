/*
 * Carries one recent update's cover gradient, texts, tags, optional link and logo.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

/**
 * Every defaulted field may be omitted, so only id, type, coverGradient, title, date and pillText
 * must be given.
 */
data class RecentEntity(
    val id: String,
    val type: String,
    val coverGradient: List<Color>,
    val title: String,
    val oneLiner: String = "",
    val cause: String = "",
    val date: String,
    val pillText: String,
    val typeName: String = "",
    val indexLoss: Pair<String, String>? = null,
    val tagsLossValue: List<Pair<String, String>> = emptyList(),
    val categoryTags: List<String> = emptyList(),
    val url: String? = null,
    val logo: String = "",
)
