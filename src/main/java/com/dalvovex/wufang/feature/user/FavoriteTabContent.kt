/*
 * Shows one favorite category as a refreshable list. A view model is obtained per category key and
 * told that key once, and it then drives DalvoVexRefreshListPage. The page shows each loaded item
 * as a FavoriteItemCard after a leading item, and builds its empty message from the category
 * label.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.core.designsystem.component.StateViewConfigDefaults
import com.dalvovex.wufang.core.designsystem.component.DalvoVexRefreshListPage
import com.dalvovex.wufang.data.remote.dto.UserTab

/**
 * 单个收藏分类的Tab内容
 */
@Composable
fun FavoriteTabContent(
    category: com.dalvovex.wufang.data.remote.dto.UserTab,
    modifier: Modifier = Modifier
) {
    // The key gives each category its own FavoriteListViewModel, so tabs with different keys keep
    // separate list state.
    val listViewModel: FavoriteListViewModel = hiltViewModel(key = "favorite_list_${category.key}")

    // Keyed on the view model, so the category key is set on first composition and again only when
    // a different instance is returned.
    LaunchedEffect(listViewModel) {
        listViewModel.setCategoryKey(category.key)
    }

    DalvoVexRefreshListPage(
        contract = listViewModel,
        modifier = modifier!!.padding(horizontal = 16.dp),
        stateConfig = StateViewConfigDefaults.defaultConfig(
            emptyMessage = "暂无${category.label}"
        )
    ) { items ->
        item(content = ComposableSingletonsFavoriteTabContent.`lambda$-1745826080`)
        // List keys fall back from id to news_id to the row position, so an item with a null id
        // uses its news_id.
        items(
            count = items.size,
            key = { index -> items[index].id ?: items[index].news_id ?: index }
        ) { index ->
            FavoriteItemCard(item = items[index], category = category, modifier = Modifier.padding(bottom = 8.dp))
        }
    }
}
