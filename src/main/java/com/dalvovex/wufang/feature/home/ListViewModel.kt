package com.dalvovex.wufang.feature.home

import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.dto.ChatHistoryDto

import java.time.LocalDateTime
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

private const val ChatHistoryTitleMaxLength = 100

/**
 * Accepts "yyyy-MM-dd HH:mm:ss" with an optional dot and one to nine fraction digits, so both
 * "10:20:30" and "10:20:30.123" parse.
 */
private val ChatHistoryStartedAtFormatter = DateTimeFormatterBuilder()
    .appendPattern("yyyy-MM-dd HH:mm:ss")
    .optionalStart()
    .appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true)
    .optionalEnd()
    .toFormatter()

private fun ChatHistoryDto.toChatHistoryUiItem(): ChatHistoryUiItem {
    val startedAtText = startedAt.orEmpty().trim()
    val threadIdText = threadId.orEmpty().trim()
    // A null or blank title falls back to a placeholder name.
    val titleText =
        title
            .orEmpty()
            .trim()
            .ifBlank { "未命名会话" }

    return ChatHistoryUiItem(
        threadId = threadIdText,
        title = titleText,
        startedAt = startedAtText,
        startedAtTime = startedAtText.parseChatHistoryStartedAt(),
    )
}

private fun String.parseChatHistoryStartedAt(): LocalDateTime? {
    // Turning 'T' into a space lets ISO-style values with a T separator match the space-based
    // pattern.
    val normalized = trim().replace('T', ' ')
    if (normalized.isBlank()) return null
    // Unparseable text gives a null time instead of throwing; startedAt still keeps the raw text.
    return runCatching {
        LocalDateTime.parse(normalized, ChatHistoryStartedAtFormatter)
    }.getOrNull()
}

private fun NetworkError.toChatHistoryMessage(): String =
    when (this) {
        is NetworkError.Business -> message ?: "历史会话加载失败"
        is NetworkError.Http -> message ?: "服务器错误"
        NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Serialization -> message ?: "数据解析失败"
        NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效，请重新登录"
        is NetworkError.Unknown -> message ?: "历史会话加载失败"
    }

private fun NetworkError.toRenameChatHistoryMessage(): String =
    when (this) {
        is NetworkError.Business -> message ?: "重命名会话失败"
        is NetworkError.Http ->
            when (code) {
                // A 404 always shows this fixed text, ignoring any server message.
                404 -> "会话不存在或无权修改"
                else -> message ?: "重命名会话失败"
            }
        NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Serialization -> message ?: "数据解析失败"
        NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效，请重新登录"
        is NetworkError.Unknown -> message ?: "重命名会话失败"
    }
