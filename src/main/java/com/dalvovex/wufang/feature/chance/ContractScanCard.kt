/*
 * Feed item that holds the contract-scan card's text and its latest scan result rows.
 */
package com.dalvovex.wufang.feature.chance

data class ContractScanCard(
    override val id: String,
    val title: String,
    val subtitle: String,
    val placeholderText: String,
    val scanResults: List<ScanResultItem>,
) : DiscoverFeedItem
