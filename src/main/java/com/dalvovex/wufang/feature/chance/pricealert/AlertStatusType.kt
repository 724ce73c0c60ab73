/*
 * Defines three alert states: NEAR, WATCH and TRIGGERED.
 */
package com.dalvovex.wufang.feature.chance.pricealert

enum class AlertStatusType {
    NEAR, WATCH, TRIGGERED,
}
