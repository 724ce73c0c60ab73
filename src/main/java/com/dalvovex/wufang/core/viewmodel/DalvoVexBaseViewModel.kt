/*
 * Holds one UiState flow that starts at Loading and that subclasses move between Loading, Success
 * and Error, exposed read-only as uiState, with the success payload readable through currentData.
 * Work runs in viewModelScope through launch. The unwrap helpers turn an ApiResult into its data,
 * or else write an Error state and return null, so callers can simply stop on null. Unauthorized
 * errors get a fixed retry message instead of their own text.
 */
package com.dalvovex.wufang.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 基 ViewModel：挂载正文 [uiState] 与统一的拉取/失败回调写入方式。
 */
abstract class DalvoVexBaseViewModel<T> : ViewModel() {

    /**
     * Starting at Loading means observers see a loading state before the first result is written.
     */
    private val mutableUiState = MutableStateFlow<UiState<T>>(UiState.Loading)

    /** 当前状态：加载、正文或错误。 */
    val uiState: StateFlow<UiState<T>> = mutableUiState.asStateFlow()

    /**
     * 当前缓存的正文；仅 [UiState.Success] 有值，加载中/错误为 null。
     */
    val currentData: T?
        get() = (mutableUiState.value as? UiState.Success<T>)?.data

    /**
     * 在 [viewModelScope] 中启动协程；发网/解析(IO) 放入其内切到 [kotlinx.coroutines.Dispatchers.IO] 等。
     */
    protected fun launch(block: suspend CoroutineScope.() -> Unit) {
        // coroutineScope makes the launched job wait for every child started inside block, and a
        // failure in one child cancels the others.
        viewModelScope.launch { coroutineScope { block() } }
    }

    protected fun toLoading() {
        mutableUiState.value = UiState.Loading
    }

    fun toSuccess(data: T) {
        mutableUiState.value = UiState.Success(data)
    }

    protected fun toError(messageId: Int, vararg args: Any) {
        mutableUiState.value = UiState.Error(UiText.Resource(messageId, args.toList()))
    }

    protected fun toError(message: String) {
        mutableUiState.value = UiState.Error(UiText.Dynamic(message))
    }

    protected fun toError(uiText: UiText) {
        mutableUiState.value = UiState.Error(uiText)
    }

    protected fun toError(error: NetworkError) {
        mutableUiState.value = UiState.Error(error.asUiText())
    }

    /**
     * Gives null for Success and never writes state, unlike the unwrap helpers below.
     */
    protected fun ApiResult<*>.errorOrNull(): UiText? = (this as? ApiResult.Error)?.error?.asUiText()

    /** 拆 [DalvoVexResponseDto]；已写 [toError] 时返回 `null`。 */
    protected fun <D> ApiResult<DalvoVexResponseDto<D>>.unwrapOrError(): D? = when (this) {
        is ApiResult.Success -> {
            with(data) {
                // A status other than 200 counts as failure: for example, status 404 with a blank
                // msg writes Error("数据加载失败") and returns null.
                if (this.status == 200) this.data else {
                    toError(msg.ifBlank { "数据加载失败" })
                    null
                }
            }
        }
        is ApiResult.Error -> {
            // Unauthorized maps to a fixed message, and every other NetworkError uses its own
            // asUiText; unwrapResultOrError applies the same mapping.
            toError(
                when (error) {
                    is NetworkError.Unauthorized -> UiText.Dynamic("加载失败，请重试")
                    else -> error.asUiText()
                }
            )
            null
        }
    }

    /** 对 [ApiResult] 直接取 [ApiResult.Success.data]；已写 [toError] 时返回 `null`，不拆包 DTO。 */
    protected fun <D> ApiResult<D>.unwrapResultOrError(): D? = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Error -> {
            // Unlike unwrapOrError, Success data is returned as is, with no status check.
            toError(
                when (error) {
                    is NetworkError.Unauthorized -> UiText.Dynamic("加载失败，请重试")
                    else -> error.asUiText()
                }
            )
            null
        }
    }
}
