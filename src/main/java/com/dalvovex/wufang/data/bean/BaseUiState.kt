/*
 * Open base for screen state: starts loading, has no error, and reports no content unless a
 * subclass overrides it.
 */
package com.dalvovex.wufang.data.bean

import com.dalvovex.wufang.core.model.UiText

/**
 * 基础 UI 状态基类
 */
open class BaseUiState(
    open val isLoading: Boolean = true,
    open val errorMessage: UiText? = null
) {
    open val hasContent: Boolean
        get() = false  // 默认无内容，由子类 override
}
