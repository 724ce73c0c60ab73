/*
 * Immutable mention-search state: trigger, group and keyword describe the query, while tabs and
 * list hold results alongside loading and error flags.
 */
package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.data.remote.dto.CommentMentionItemDto
import com.dalvovex.wufang.data.remote.dto.CommentMentionTabDto

data class DetailMentionSearchUiState(
    val trigger: String = "",
    val group: String = "",
    val keyword: String = "",
    val tabs: List<CommentMentionTabDto> = emptyList(),
    val list: List<CommentMentionItemDto> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
