/*
 * Private set of five colour-named tones: green, blue, orange, purple, red.
 */
package com.dalvovex.wufang.feature.market

private enum class WalletTone {
    Green,
    Blue,
    Orange,
    Purple,
    Red
}
