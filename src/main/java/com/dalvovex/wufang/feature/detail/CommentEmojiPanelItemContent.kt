/*
 * Renders one emoji tab in a lazy list row. The tab shows as selected when its value matches the
 * shared selectedIndex, and a click writes that value back into selectedIndex.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Suppress("FunctionName")
internal class CommentEmojiPanelItemContent(
    private val items: List<Any?>,
    private val selectedIndex: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // Each item must be an Int. That value, not the row position p2, is both the
        // CommentEmojiTitle lookup and the value stored on click.
        val index = items[p2] as Int
        CommentEmojiTab(
            title = CommentEmojiTitle[index],
            selected = index == selectedIndex.intValue,
            onClick = { selectedIndex.intValue = index },
        )
    }
}
