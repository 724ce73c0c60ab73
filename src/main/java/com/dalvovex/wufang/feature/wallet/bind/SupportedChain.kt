/*
 * Describes one selectable chain; logo and chainId are optional and default to null.
 */
package com.dalvovex.wufang.feature.wallet.bind

data class SupportedChain(
    val id: String,
    val displayName: String,
    val symbol: String,
    val metaData: String,
    val isEVM: Boolean,
    val logo: String? = null,
    val chainId: Long? = null
)
