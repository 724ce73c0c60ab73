/*
 * Two internal constants, Range and Tag, that tell the kinds of filter group apart.
 */
package com.dalvovex.wufang.feature.market

internal enum class WhaleFilterGroup {
    Range,
    Tag,
}
