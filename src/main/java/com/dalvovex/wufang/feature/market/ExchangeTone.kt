/*
 * Lists six display tones: two directional tones and four colour names.
 */
package com.dalvovex.wufang.feature.market

enum class ExchangeTone {
    Positive,
    Negative,
    Blue,
    Orange,
    Purple,
    Cyan,
}
