/*
 * Pairs a BigDecimal divisor with the suffix text shown for that scale.
 */
package com.dalvovex.wufang.util

import java.math.BigDecimal

internal data class CompactUnit(val divisor: BigDecimal, val suffix: String)
