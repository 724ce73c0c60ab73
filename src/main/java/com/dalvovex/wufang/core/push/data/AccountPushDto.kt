/*
 * Holds the account push switch, which defaults to 1 when absent.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountPushDto(
    @param:Json(name = "account_sw")
    val accountSw: Int? = 1
)
