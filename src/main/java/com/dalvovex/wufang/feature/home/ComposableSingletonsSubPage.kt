/*
 * Keeps three fixed composable lambdas for a collapsible-header page. Two of them draw nothing,
 * and one passes category filter data straight to CategoryTabs.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.feature.home.information.CategoryTabs

internal object `ComposableSingletonsSubPageKt` {
    /**
     * Ignores both the header state and the modifier, so this slot adds no content to the layout.
     */
    val `lambda$-713617663`: @Composable (CollapsibleHeaderState, Modifier) -> Unit = { _, _ ->
    }

    /**
     * Forwards all four arguments to CategoryTabs unchanged and in the same order, so the selected
     * index is whatever the caller supplies.
     */
    val `lambda$-862245266`: @Composable (List<InfCategoryFilter>, Int, (Int) -> Unit, Modifier) -> Unit =
        { tabCategories, selectedCategoryIndex, onCategoryClick, tabModifier ->
            CategoryTabs(tabCategories, selectedCategoryIndex, onCategoryClick, tabModifier)
        }

    /**
     * Empty body that leaves the header state argument unused.
     */
    val `lambda$-1131727515`: @Composable ColumnScope.(CollapsibleHeaderState) -> Unit = {
    }
}
