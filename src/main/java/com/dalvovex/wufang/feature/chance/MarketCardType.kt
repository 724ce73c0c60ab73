/*
 * Two card kinds: one offering several options, or a yes/no card.
 */
package com.dalvovex.wufang.feature.chance

enum class MarketCardType { MULTI_OPTION, YES_NO }
