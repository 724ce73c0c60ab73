/*
 * Holds login form input and flags; the area code defaults to the code of the first entry in
 * countries.
 */
package com.dalvovex.wufang.feature.user

data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val phone: String = "",
    val areaCode: String = countries[0].code,
    val smsCode: String = "",
    val passwordVisible: Boolean = false,
    val countdown: Int = 0,
    val agreed: Boolean = false,
    val isLoading: Boolean = false,
)
