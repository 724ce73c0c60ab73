/*
 * Defines the five operator values a price alert can use.
 */
package com.dalvovex.wufang.feature.chance.pricealert

enum class AlertOperator {
    ABOVE, BELOW, AMP, UP, DOWN
}
