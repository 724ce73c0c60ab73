/*
 * Packages the inputs of a refreshable list page into a function object that callers invoke with a
 * modifier, a Composer and flags. Each invocation renders DalvoVexRefreshListPage through the
 * shared Composer.compose helper.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.dalvovex.wufang.core.viewmodel.ListContract

/**
 * Function object that renders DalvoVexRefreshListPageContent with arguments fixed at construction;
 * only modifier, composer and flags change between calls.
 */
class DalvoVexRefreshListPageComposable(
    val config: StateViewConfig,
    val key: Long,
    val contract: ListContract<Any?>,
    val listState: LazyListState,
    val content: LazyListScope.(Any?) -> Unit,
    val isRefreshing: State<Boolean>,
    val isLoading: State<Boolean>,
) : (Modifier, Composer, Int) -> Unit {

    override fun invoke(modifier: Modifier, composer: Composer, flags: Int) {
        // compose casts the lambda to its (Composer, Int) form and runs it on this composer with 0
        // as the flags argument.
        composer.compose {
            // content is handed over as listItems, a LazyListScope extension taking one Any?
            // argument.
            DalvoVexRefreshListPage(
                contract = contract,
                modifier = modifier,
                stateConfig = config,
                listState = listState,
                listItems = content,
            )
        }
    }
}
