/*
 * Requests a "resetPsw" verification code for the trimmed email or phone, depending on the tab. On
 * success it clears loading and passes 60 to setCountdown. On failure it clears loading and toasts
 * the server's message, or a fallback string.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.model.asUiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.domain.repository.UserRepository

internal suspend fun sendCountdownCode(
    repository: UserRepository,
    tab: Int,
    email: String,
    phone: String,
    setLoading: (Boolean) -> Unit,
    setCountdown: (Int) -> Unit
) {
    // Tab 0 resets by e-mail, any other tab by phone number.
    val account = if (tab == 0) email.trim() else phone.trim()
    when (val result = repository.sendCode(account, "resetPsw")) {
        is ApiResult.Success -> {
            setLoading(false)
            setCountdown(60)
        }
        is ApiResult.Error -> {
            setLoading(false)
            // A null message and any error type other than Business or Http both fall back to the
            // same string.
            val message = when (val error = result.error) {
                is NetworkError.Business -> error.message?.asUiText() ?: R.string.hardcoded_cn_3463.asUiText()
                is NetworkError.Http -> error.message?.asUiText() ?: R.string.hardcoded_cn_3463.asUiText()
                else -> R.string.hardcoded_cn_3463.asUiText()
            }
            DalvoVexToast.info(message)
        }
    }
}
