package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.dalvovex.wufang.core.viewmodel.PageListContract

/**
 * Same shape as DalvoVexPageContentComposable, but for PageListContract and DalvoVexPageListScope,
 * plus an extra isEmpty state.
 */
class DalvoVexPageListComposable(
    val enabled: Boolean,
    val config: StateViewConfig,
    val key: Long,
    val contract: PageListContract<Any?, Any?>,
    val header: @Composable DalvoVexPageListScope.() -> Unit,
    val content: @Composable () -> Unit,
    val listState: LazyListState,
    val footer: @Composable () -> Unit,
    val isRefreshing: State<Boolean>,
    val isLoading: State<Boolean>,
    val isEmpty: State<Boolean>,
) : (Modifier, Composer, Int) -> Unit {

    /**
     * isEmpty, like isRefreshing and isLoading, stays a State holder, so later changes reach
     * DalvoVexPageListScreen without building a new object.
     */
    override fun invoke(modifier: Modifier, composer: Composer, flags: Int) {
        composer.compose {
            DalvoVexPageList(
                contract = contract,
                modifier = modifier,
                enablePullRefresh = enabled,
                stateConfig = config,
                listState = listState,
                header = { DalvoVexPageListScope.header() },
                container = {
                    item { content() }
                    item { footer() }
                },
            )
        }
    }
}

/** Receiver of the page header. */
object DalvoVexPageListScope
