/*
 * Serializable value of flag, Chinese name, English name and code, compared by value.
 */
package com.dalvovex.wufang.feature.user

import java.io.Serializable

data class CountryCodeData(
    val flag: String,
    val chineseName: String,
    val englishName: String,
    val code: String
) : Serializable
