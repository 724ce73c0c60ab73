/*
 * Cancels the account through the repository inside viewModelScope. On Success it shows a success
 * toast and then runs the caller's onSuccess. On Error it shows the error's detail message, and
 * onSuccess is not called.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.domain.repository.UserRepository
import com.dalvovex.wufang.feature.detail.toDetailMessage
import javax.inject.Inject
import kotlinx.coroutines.launch

class CancelAccountViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : DalvoVexBaseViewModel<Unit>() {

    /**
     * onSuccess runs inside the coroutine after the repository call returns and after the success
     * toast is shown.
     */
    fun cancelAccount(onSuccess: () -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.cancelAccountV2()) {
                is ApiResult.Success -> {
                    DalvoVexToast.success("注销成功")
                    onSuccess()
                }
                is ApiResult.Error -> {
                    DalvoVexToast.error(result.error.toDetailMessage())
                }
            }
        }
    }
}
