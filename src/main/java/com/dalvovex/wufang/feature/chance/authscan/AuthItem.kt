package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.feature.chance.contractscan.VerdictType

/**
 * One active authorization entry. `logoUrl` is null when no token logo URL
 * is known.
 */
data class AuthItem(
    val id: String,
    val token: String,
    val iconText: String,
    val logoUrl: String? = null,
    val bgGradient: List<Color>,
    val level: VerdictType,
    val spender: String,
    val contractAddress: String,
    val amount: String,
    val unlimited: Boolean,
    val date: String,
    val hash: String,
    val note: String,
    val revoked: Boolean = false,
)
