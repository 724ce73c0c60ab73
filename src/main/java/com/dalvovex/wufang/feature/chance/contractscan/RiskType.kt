/*
 * The three levels that a RiskItem's type field can take.
 */
package com.dalvovex.wufang.feature.chance.contractscan

enum class RiskType {
    Danger,
    Warn,
    Safe,
}
