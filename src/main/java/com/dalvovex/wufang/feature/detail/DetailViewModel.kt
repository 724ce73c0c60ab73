package com.dalvovex.wufang.feature.detail

import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.dto.ContentCommentSegmentDto

private val CommentMentionTriggers = setOf("@", "$", "#")

/**
 * A message from the error wins whenever it is non-null, even if empty; the fixed texts apply only
 * to null.
 */
fun NetworkError.toDetailMessage(): String {
    return when (this) {
        is NetworkError.Business -> message ?: "加载失败"
        is NetworkError.Http -> message ?: "服务器错误"
        NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Serialization -> message ?: "数据解析失败"
        NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效"
        is NetworkError.Unknown -> message ?: "加载失败"
    }
}

private fun Segment.toContentCommentSegmentDto(): ContentCommentSegmentDto {
    // Non-mention segments, and mentions with non-blank text, send only type and text; in the
    // structured form blank fields become null.
    return if (type == "mention") {
        if (text.isNotBlank()) {
            ContentCommentSegmentDto(
                type = type,
                text = text
            )
        } else {
            // A mention without text is sent as its structured fields
            ContentCommentSegmentDto(
                type = type,
                trigger = trigger.takeIf { it.isNotBlank() },
                group = group.takeIf { it.isNotBlank() },
                id = id.takeIf { it.isNotBlank() },
                name = name.takeIf { it.isNotBlank() }
            )
        }
    } else {
        ContentCommentSegmentDto(
            type = type,
            text = text
        )
    }
}
