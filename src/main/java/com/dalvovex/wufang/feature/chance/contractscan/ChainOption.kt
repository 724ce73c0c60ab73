/*
 * Describes one blockchain that contract scan can use: an id, display texts, icon text and a
 * gradient color list, with optional logo and platformId. The companion holds six presets, and
 * allChains lists them in order. None of the presets sets logo or platformId.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.compose.ui.graphics.Color

data class ChainOption(
    val id: String,
    val name: String,
    val subName: String,
    val iconText: String,
    val bgGradient: List<Color>,
    val logo: String? = null,
    val platformId: String? = null,
) {
    companion object {
        /**
         * Only ETH and BSC have an id that differs from their display name.
         */
        val ETH = ChainOption("ETH", "Ethereum", "以太坊主网", "Ξ",
            listOf(Color(0xFF627EEA), Color(0xFF3D7BFF)))
        val BSC = ChainOption("BSC", "BNB Chain", "币安智能链", "B",
            listOf(Color(0xFFF3BA2F), Color(0xFFD89A1E)))
        val SOL = ChainOption("Solana", "Solana", "高性能公链", "◎",
            listOf(Color(0xFF9945FF), Color(0xFF14F195)))
        val BASE = ChainOption("Base", "Base", "Coinbase L2", "B",
            listOf(Color(0xFF0052FF), Color(0xFF0040C8)))
        val ARB = ChainOption("Arbitrum", "Arbitrum", "以太坊 L2", "A",
            listOf(Color(0xFF28A0F0), Color(0xFF1B6FB3)))
        val POLYGON = ChainOption("Polygon", "Polygon", "PoS 侧链", "P",
            listOf(Color(0xFF8247E5), Color(0xFF5E2EB0)))
        val allChains = listOf(ETH, BSC, SOL, BASE, ARB, POLYGON)
    }
}
