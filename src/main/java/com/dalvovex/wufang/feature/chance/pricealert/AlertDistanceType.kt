/*
 * Enumerates three alert distance kinds: UP, DOWN and NEAR.
 */
package com.dalvovex.wufang.feature.chance.pricealert

enum class AlertDistanceType {
    UP, DOWN, NEAR,
}
