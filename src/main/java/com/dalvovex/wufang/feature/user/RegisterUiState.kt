package com.dalvovex.wufang.feature.user

/**
 * 注册页状态；areaCode 默认取 [countries] 第一项。
 */
data class RegisterUiState(
    val mode: RegisterMode = RegisterMode.Email,
    val email: String = "",
    val phone: String = "",
    val areaCode: String = countries[0].code,
    val code: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val passwordVisible: Boolean = false,
    val confirmPasswordVisible: Boolean = false,
    val agreed: Boolean = false,
    val countdown: Int = 0,
    val loading: Boolean = false,
)

/** 注册页一次性事件。 */
sealed interface RegisterEffect {
    data class RegisterSuccess(val email: String) : RegisterEffect
}
