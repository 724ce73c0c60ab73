/*
 * Three tones for a stat item; MarketStatItem falls back to Default.
 */
package com.dalvovex.wufang.feature.market

enum class MarketStatTone { Default, Blue, Orange }
