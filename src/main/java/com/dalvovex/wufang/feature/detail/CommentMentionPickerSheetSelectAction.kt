/*
 * Pairs onSelect with one mention item as a no-argument action, which calls onSelect with that
 * same item each time it runs.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.CommentMentionItemDto

@Suppress("FunctionName")
internal class CommentMentionPickerSheetSelectAction(
    private val onSelect: (CommentMentionItemDto) -> Unit,
    private val item: CommentMentionItemDto,
) : () -> Unit {
    override fun invoke() {
        onSelect(item)
    }
}
