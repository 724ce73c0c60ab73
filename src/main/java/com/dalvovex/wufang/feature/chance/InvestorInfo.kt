/*
 * Wraps a single logo string for an investor.
 */
package com.dalvovex.wufang.feature.chance

data class InvestorInfo(val logo: String)
