package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.dalvovex.wufang.core.viewmodel.PageContentContract

/**
 * Function object binding every argument of DalvoVexPageContentScreen except modifier, composer and
 * flags, which each invocation supplies.
 */
class DalvoVexPageContentComposable(
    val enabled: Boolean,
    val config: StateViewConfig,
    val key: Long,
    val contract: PageContentContract<Any?, Any?>,
    val header: @Composable DalvoVexPageContentScope.() -> Unit,
    val content: @Composable () -> Unit,
    val listState: LazyListState,
    val footer: @Composable () -> Unit,
    val isRefreshing: State<Boolean>,
    val isLoading: State<Boolean>,
) : (Modifier, Composer, Int) -> Unit {

    /**
     * Flags pass through unchanged, and header runs with DalvoVexPageContentScope as its receiver,
     * so it must be written against that scope.
     */
    override fun invoke(modifier: Modifier, composer: Composer, flags: Int) {
        composer.compose {
            DalvoVexPageContent(
                contract = contract,
                modifier = modifier,
                enablePullRefresh = enabled,
                stateConfig = config,
                listState = listState,
                header = { DalvoVexPageContentScope.header() },
                container = {
                    item { content() }
                    item { footer() }
                },
            )
        }
    }
}

/** Receiver of the page header. */
object DalvoVexPageContentScope

/** Runs a composable body on the composer handed to these function objects. */
@Suppress("UNCHECKED_CAST")
internal fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
