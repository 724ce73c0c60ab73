package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.data.remote.dto.ChatContentContext

private const val ChatWebSocketUrl = "ws://chat-host.example:8080/ws/chat"
private const val ChatWebSocketLogTag = "ChatWebSocket"
private const val LogPayloadMaxLength = 800
private val TokenQueryPattern = Regex("""(?i)(token=)[^&\s]+""")
private val TokenJsonPattern = Regex("""(?i)("token"\s*:\s*")[^"]+""")

internal val ChatContentContext.logType: String
    get() = when (this) {
        is ChatContentContext.News -> "news"
        is ChatContentContext.Flash -> "flash"
        is ChatContentContext.Tweet -> "tweet"
    }

/**
 * Tokens are redacted before truncation, so a cut at the limit can never expose part of a token.
 * Line breaks become spaces to keep one log line.
 */
private fun String.safeLogPreview(maxLength: Int = LogPayloadMaxLength): String {
    val redacted = replace(TokenQueryPattern) { matchResult ->
        "${matchResult.groupValues[1]}<redacted>"
    }.replace(TokenJsonPattern) { matchResult ->
        "${matchResult.groupValues[1]}<redacted>"
    }.replace('\n', ' ').replace('\r', ' ')
    // The ellipsis is added only when text was actually cut.
    return if (redacted.length <= maxLength) redacted else redacted.take(maxLength) + "…"
}
