/*
 * Holds one of two directions, Up or Down, for market flashes.
 */
package com.dalvovex.wufang.feature.market

enum class MarketFlash { Up, Down }
