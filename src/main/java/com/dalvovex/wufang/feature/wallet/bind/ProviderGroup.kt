/*
 * Two categories a wallet provider can belong to: browser or hardware.
 */
package com.dalvovex.wufang.feature.wallet.bind

enum class ProviderGroup { BROWSER, HARDWARE }
