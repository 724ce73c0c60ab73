package com.dalvovex.wufang.feature.component

import androidx.compose.ui.text.input.ImeAction

/**
 * BottomSheet 搜尋欄位參數
 */
data class BottomSheetSearchParams(
    val query: String,
    val onQueryChange: (String) -> Unit,
    val placeholder: String,
    val imeAction: ImeAction = ImeAction.Search,
    val onSearchClick: (() -> Unit)? = null,
)
