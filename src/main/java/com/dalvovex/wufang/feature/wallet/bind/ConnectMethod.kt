/*
 * Pairs a connection method's id with its display name.
 */
package com.dalvovex.wufang.feature.wallet.bind

data class ConnectMethod(
    val id: String,
    val displayName: String
)
