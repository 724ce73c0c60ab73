/*
 * Renders one mention-group tab as a chip, shown as selected when its key equals group. Clicking
 * the chip starts a search for that tab's key.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.data.remote.dto.CommentMentionTabDto

@Suppress("FunctionName")
internal class CommentMentionTabItemContent(
    private val items: List<Any?>,
    private val group: String,
    private val onSearch: (String, String, String) -> Unit,
    private val trigger: String,
    private val keyword: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // Items must be CommentMentionTabDto. A blank name falls back to the key as the label.
        val tab = items[p2] as CommentMentionTabDto
        // keyword.value is read at click time, so onSearch receives the trigger, the tab key and
        // the keyword current at that moment, in that order.
        CommentTypeChip(
            label = tab.name.ifBlank { tab.key },
            selected = tab.key == group,
            onClick = { onSearch(trigger, tab.key, keyword.value) },
        )
    }
}
