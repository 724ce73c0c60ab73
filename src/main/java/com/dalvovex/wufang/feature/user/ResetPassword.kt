/*
 * Builds the password-reset request from the form inputs, sends it through the repository, and
 * reports the outcome. On success it clears loading, shows a success toast and calls onDismiss. On
 * failure it clears loading and toasts the server's message, or a fallback string when there is
 * none.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.model.asUiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.domain.repository.UserRepository

internal suspend fun resetPassword(
    repository: UserRepository,
    tab: Int,
    code: String,
    password: String,
    confirmPassword: String,
    email: String,
    selectedCountry: CountryCodeData,
    phone: String,
    setLoading: (Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    val params = buildMap<String, String> {
        // mode "2" is the e-mail reset, "1" the phone reset.
        put("mode", if (tab == 0) "2" else "1")
        put("verify_code", code)
        put("password", password)
        put("re_password", confirmPassword)
        // Only the chosen channel's contact goes into the map: the email for tab 0, otherwise the
        // area code and mobile. Contacts are trimmed; the code and passwords are sent as typed.
        if (tab == 0) {
            put("email", email.trim())
        } else {
            put("area_code", selectedCountry.code)
            put("mobile", phone.trim())
        }
    }
    when (val result = repository.resetPassword(params)) {
        is ApiResult.Success -> {
            setLoading(false)
            DalvoVexToast.success(R.string.hardcoded_cn_3475.asUiText())
            onDismiss()
        }
        is ApiResult.Error -> {
            setLoading(false)
            // Business and Http errors carry an optional message. When that message is null, or
            // the error is of any other type, the same fallback string is shown.
            val message = when (val error = result.error) {
                is NetworkError.Business -> error.message?.asUiText() ?: R.string.hardcoded_cn_3476.asUiText()
                is NetworkError.Http -> error.message?.asUiText() ?: R.string.hardcoded_cn_3476.asUiText()
                else -> R.string.hardcoded_cn_3476.asUiText()
            }
            DalvoVexToast.info(message)
        }
    }
}
