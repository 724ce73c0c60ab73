/*
 * Shows each string collected from a flow as an error toast through DalvoVexToast.error.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import kotlinx.coroutines.flow.FlowCollector

/** 统一错误提示收集器 */
internal object ErrorToastCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        DalvoVexToast.error(value)
    }
}
