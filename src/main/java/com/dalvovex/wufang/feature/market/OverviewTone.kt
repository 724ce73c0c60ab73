/*
 * Four named tones, a separate set from MarketStatTone's three.
 */
package com.dalvovex.wufang.feature.market

enum class OverviewTone { Green, Blue, Orange, Red }
