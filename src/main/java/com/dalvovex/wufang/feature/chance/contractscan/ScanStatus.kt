/*
 * The four states of ContractScanUiState.scanStatus, which starts as Idle.
 */
package com.dalvovex.wufang.feature.chance.contractscan

enum class ScanStatus {
    Idle,
    Loading,
    Empty,
    Report,
}
