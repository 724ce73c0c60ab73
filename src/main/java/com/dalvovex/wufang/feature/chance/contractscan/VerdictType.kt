/*
 * The four verdict levels; RecentScanItem uses one as its dot type.
 */
package com.dalvovex.wufang.feature.chance.contractscan

enum class VerdictType {
    Safe,
    Caution,
    Warn,
    Danger,
}
