/*
 * Shows one follow-list tab: a FollowListViewModel scoped to the tab's type is given that type
 * once, then passed as the contract to DalvoVexRefreshListPage. The page lays out a fixed leading
 * item followed by one FollowUserItem per loaded entry.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.R

/**
 * 我的关注 Tab 列表内容
 */
@Composable
fun FollowTabContent(
    type: String?,
    modifier: Modifier = Modifier
) {
    // The key includes type so each tab keeps its own ViewModel instance; a null type yields the
    // key "follow_list_null".
    val viewModel = hiltViewModel<FollowListViewModel>(key = "follow_list_$type")
    val navController = LocalNavController.current

    // Keyed on viewModel, so setType runs once per instance rather than on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.setType(type)
    }

    // Row keys use each item's id, falling back to its list index when the id is null.
    DalvoVexRefreshListPage(
        contract = viewModel,
        modifier = modifier.padding(horizontal = 16.dp),
        stateConfig = StateViewConfigDefaults.defaultConfig(emptyMessage = stringResource(R.string.user_res_fixed_1018)),
        listItems = { items ->
            item(content = ComposableSingletonsFollowTabContent.`lambda$-1213313853`)
            items(
                items.size,
                key = { items[it].id ?: it }
            ) { i ->
                FollowUserItem(items[i], modifier = Modifier.padding(bottom = 8.dp))
            }
        }
    )
}
