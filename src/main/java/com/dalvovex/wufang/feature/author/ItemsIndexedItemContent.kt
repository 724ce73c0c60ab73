/*
 * Renders one article row for a lazy list: a card whose click reports that article's id, followed
 * by a spacer between rows.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.domain.model.ColumnArticle

class ItemsIndexedItemContent(
    private val items: List<ColumnArticle>,
    private val onArticleClick: (Long) -> Unit,
    private val uiState: AuthorColumnUiState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ArticleCard(
            article = item,
            onClick = remember(onArticleClick, item) { { onArticleClick(item.id) } },
        )
        // The cast requires uiState to be Success. The spacer is skipped only for the last index
        // of that state's articles; for example, with 3 articles, indices 0 and 1 each get one.
        if (index < (uiState as AuthorColumnUiState.Success).articles.lastIndex) {
            Spacer(Modifier.height(4.dp))
        }
    }
}
