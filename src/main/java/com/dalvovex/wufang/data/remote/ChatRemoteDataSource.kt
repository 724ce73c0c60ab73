/*
 * Provides chat access to the server: history listing, deletion and renaming go over HTTP through
 * the injected API service, while an AI answer round streams over a WebSocket exposed as a cold
 * Flow. Each HTTP call reads the current session token, prefixes it with Bearer and lets
 * NetworkExecutor wrap the call into an ApiResult. Each collection of streamContentAnswer opens
 * its own socket, sends one JSON request when the socket opens, and maps incoming frames to
 * ChatStreamEvent values. A per-round AtomicBoolean shared by the listener and the cancellation
 * handler decides which ending wins. Every logged payload passes through safeLogPreview first.
 */
package com.dalvovex.wufang.data.remote

import com.squareup.moshi.Moshi
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.ChatContentContext
import com.dalvovex.wufang.data.remote.dto.ChatHistoryDto
import com.dalvovex.wufang.data.remote.dto.ChatSocketRequestDto
import com.dalvovex.wufang.data.remote.dto.ChatSocketResponseDto
import com.dalvovex.wufang.data.remote.dto.RenameChatHistoryRequestDto
import com.dalvovex.wufang.data.remote.dto.RenameChatHistoryResponseDto
import com.dalvovex.wufang.data.remote.dto.toSocketMessage
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString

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
    // Example: "a?token=abc&b=1" becomes "a?token=<redacted>&b=1" and {"token":"abc"} becomes
    // {"token":"<redacted>"}; group 1 keeps the key so the log still shows which field was masked.
    val redacted = replace(TokenQueryPattern) { matchResult ->
        "${matchResult.groupValues[1]}<redacted>"
    }.replace(TokenJsonPattern) { matchResult ->
        "${matchResult.groupValues[1]}<redacted>"
    }.replace('\n', ' ').replace('\r', ' ')
    // The ellipsis is added only when text was actually cut.
    return if (redacted.length <= maxLength) redacted else redacted.take(maxLength) + "…"
}

/**
 * 聊天远程数据源。
 *
 * 历史记录走 HTTP，AI 回答走 WebSocket。
 */
class ChatRemoteDataSource @Inject constructor(
    private val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
    private val sessionManager: SessionManager,
    okHttpClient: OkHttpClient,
    private val logger: AppLogger
) {
    // WebSocket 请求与响应的 JSON 适配器。
    private val moshi = Moshi.Builder().build()
    /**
     * The outgoing adapter is also reused for the interrupt frame sent on cancellation.
     */
    private val requestAdapter = moshi.adapter(ChatSocketRequestDto::class.java)
    private val responseAdapter = moshi.adapter(ChatSocketResponseDto::class.java)

    // WebSocket 客户端不使用 HTTP 日志拦截器。
    private val webSocketClient = okHttpClient.newBuilder()
        .apply {
            // The interceptor list belongs to the builder from newBuilder, so this removal shapes
            // only the socket client built here.
            interceptors().removeAll { it is HttpLoggingInterceptor }
        }
        .build()

    /**
     * Each HTTP call reads the token again at call time, so a login or logout between calls is
     * picked up without rebuilding this class.
     */
    suspend fun getChatHistory(): ApiResult<List<ChatHistoryDto>> {
        val token = "Bearer ${sessionManager.currentToken()}"
        return networkExecutor.execute {
            apiService.getChatHistory(token)
        }
    }

    suspend fun delChatHistory(id: String): ApiResult<Any> {
        val token = "Bearer ${sessionManager.currentToken()}"
        return networkExecutor.execute {
            apiService.delChatHistory(token,id)
        }
    }

    suspend fun renameChatHistory(threadId: String, title: String): ApiResult<RenameChatHistoryResponseDto> {
        val token = "Bearer ${sessionManager.currentToken()}"
        return networkExecutor.execute {
            apiService.renameChatHistory(
                token = token,
                threadId = threadId,
                request = RenameChatHistoryRequestDto(title)
            )
        }
    }

    /**
     * 打开一个 AI 回答轮次，并把服务端事件转换为 [ChatStreamEvent]。
     * 收到 done 时本轮结束；本轮未结束就取消收集时发送 interrupt，通知服务端停止后续推送。
     */
    fun streamContentAnswer(
        question: String,
        context: ChatContentContext,
        threadId: String? = null
    ): Flow<ChatStreamEvent> = callbackFlow {
        // Short correlation id for every log line of one round; for example a nanoTime of
        // 0x1234567890AB becomes "567890ab".
        val traceId = System.nanoTime().toString(16).takeLast(8)
        val threadLabel = if (threadId.isNullOrBlank()) "<new>" else threadId
        logger.i(
            TAG,
            "[$traceId] start context=${context.logType}:${context.id.safeLogPreview()} thread=$threadLabel questionLength=${question.length} question=${question.safeLogPreview()}"
        )
        // The raw token is needed here because it goes into the query string, not a Bearer header.
        val token = sessionManager.currentToken()
        if (token.isNullOrBlank()) {
            // 没有登录凭证时不建立连接。
            logger.w(TAG, "[$traceId] abort: auth token is missing")
            trySend(ChatStreamEvent.Error("请先登录后再使用 AI 分析"))
            // The channel is closed before returning because callbackFlow fails if its block ends
            // while the channel is still open and no awaitClose was reached.
            close()
            return@callbackFlow
        }
        // 问题最多发送 2000 个字符。
        val message = context.toSocketMessage(question.take(2_000), threadId = threadId.takeIf { it.isNullOrBlank() != true })
        if (message == null) {
            logger.w(
                TAG,
                "[$traceId] abort: invalid context id type=${context.logType} id=${context.id.safeLogPreview()}"
            )
            trySend(ChatStreamEvent.Error("内容标识无效，无法发起 AI 分析"))
            close()
            return@callbackFlow
        }
        // The payload is serialized before connecting, so onOpen only has to send the prepared
        // string.
        val payload = requestAdapter.toJson(message)
        val request = Request.Builder()
            .url("$CHAT_WEB_SOCKET_URL?token=${URLEncoder.encode(token, Charsets.UTF_8.name())}")
            .build()
        logger.d(
            TAG,
            "[$traceId] connect url=$CHAT_WEB_SOCKET_URL token=<redacted:${token.length}> payload=${payload.safeLogPreview()}"
        )
        // Set by whichever of done, onClosed, onFailure or cancellation comes first. The
        // compareAndSet checks keep close, failure and cancellation from adding a second ending
        // after the round has already ended.
        val roundFinished = AtomicBoolean(false)
        // Assigned by newWebSocket below before awaitClose can run; the listener itself uses its
        // webSocket parameter instead.
        lateinit var socket: WebSocket
        val webSocketListener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                logger.i(
                    TAG,
                    "[$traceId] opened http=${response.code} protocol=${response.protocol}"
                )
                // The request is sent exactly once per connection, right after the handshake; the
                // returned flag is only logged.
                val accepted = webSocket.send(payload)
                logger.d(
                    TAG,
                    "[$traceId] send type=message accepted=$accepted bytes=${payload.toByteArray(Charsets.UTF_8).size} data=${payload.safeLogPreview()}"
                )
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                logger.d(
                    TAG,
                    "[$traceId] receive text bytes=${text.toByteArray(Charsets.UTF_8).size} data=${text.safeLogPreview()}"
                )
                val response = runCatching { responseAdapter.fromJson(text) }
                    .getOrElse { error ->
                        logger.w(TAG, "[$traceId] parse failed data=${text.safeLogPreview()}", error)
                        // A frame that cannot be parsed is skipped without ending the round, so
                        // later frames are still handled.
                        return
                    }
                if (response == null) {
                    logger.w(TAG, "[$traceId] parse returned null")
                    return
                }
                when (response.type) {
                    "node_start" -> {
                        val label = response.label
                        logger.i(
                            TAG,
                            "[$traceId] event node_start label=${label.orEmpty().safeLogPreview()}"
                        )
                        // Labels that are null or blank are logged but not emitted.
                        if (!label.isNullOrBlank()) trySend(ChatStreamEvent.Progress(label))
                    }
                    "content" -> {
                        val chunk = response.content.orEmpty()
                        logger.d(
                            TAG,
                            "[$traceId] event content length=${chunk.length} data=${chunk.safeLogPreview()}"
                        )
                        if (chunk.isNotEmpty()) trySend(ChatStreamEvent.Content(chunk))
                    }
                    "tool_start", "node_end", "chart" -> {
                        logger.d(
                            TAG,
                            "[$traceId] event ${response.type} data=${text.safeLogPreview()}"
                        )
                        // 当前消息流只追加可阅读的内容块与节点状态，这些事件仅记录日志。
                    }
                    "done" -> {
                        logger.i(
                            TAG,
                            "[$traceId] event done thread=${response.threadId.orEmpty().ifBlank { "<empty>" }}"
                        )
                        roundFinished.set(true)
                        // An empty string is sent when the server gave no thread id. Closing the
                        // channel then runs awaitClose, which finds roundFinished already set and
                        // so only closes the socket without sending an interrupt.
                        trySend(ChatStreamEvent.Done(response.threadId.orEmpty()))
                        close()
                    }
                    "ping" -> logger.d(TAG, "[$traceId] event ping")
                    "error" -> {
                        val message = response.message.orEmpty().ifBlank { "AI 分析失败，请稍后重试" }
                        logger.w(TAG, "[$traceId] event error message=${message.safeLogPreview()}")
                        // A server error does not end the round; the flow stays open until done, a
                        // close, a failure or cancellation.
                        trySend(ChatStreamEvent.Error(message))
                    }
                    "tool_end" -> {
                        logger.i(
                            TAG,
                            "[$traceId] event tool_end label=${response.label.orEmpty().safeLogPreview()}"
                        )
                        // For example, label "X" yields Progress("已获取X").
                        response.label
                            ?.takeIf { it.isNotBlank() }
                            ?.let { trySend(ChatStreamEvent.Progress("已获取$it")) }
                    }
                    "follow_ups" -> {
                        val items = response.items.orEmpty().filter { it.isNotBlank() }
                        logger.i(
                            TAG,
                            "[$traceId] event follow_ups count=${items.size} items=${items.joinToString(" | ").safeLogPreview()}"
                        )
                        // Emitted even if every item was blank and the list is empty after
                        // filtering.
                        trySend(ChatStreamEvent.FollowUps(items))
                    }
                    else -> {
                        logger.w(
                            TAG,
                            "[$traceId] event unknown type=${response.type.safeLogPreview()} data=${text.safeLogPreview()}"
                        )
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // 二进制帧不属于预期协议，仅记录长度和前段十六进制内容。
                logger.w(
                    TAG,
                    "[$traceId] receive unexpected binary bytes=${bytes.size} hex=${bytes.substring(0, minOf(bytes.size, 400)).hex()}"
                )
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                logger.i(
                    TAG,
                    "[$traceId] closing code=$code reason=${reason.safeLogPreview()}"
                )
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                logger.i(
                    TAG,
                    "[$traceId] closed code=$code reason=${reason.safeLogPreview()} roundFinished=${roundFinished.get()}"
                )
                // After a done, or after the collector cancelled, this check fails and a normal
                // close stays silent.
                if (roundFinished.compareAndSet(false, true)) {
                    // 4001 对应鉴权失效；本轮未结束时的其他关闭按异常结束处理。
                    val fallbackReason = if (code == 4_001) {
                        "登录状态已失效，请重新登录"
                    } else {
                        reason.ifBlank { "AI 连接已断开，请重试" }
                    }
                    logger.w(
                        TAG,
                        "[$traceId] unexpected close message=${fallbackReason.safeLogPreview()}"
                    )
                    // Unlike a server error, an unexpected close ends the flow.
                    trySend(ChatStreamEvent.Error(fallbackReason))
                    close()
                }
            }

            override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
                // Built before the check so that both the reported and the ignored branch log the
                // same details.
                val failureLog = "http=${response?.code ?: "<none>"} error=${throwable::class.java.simpleName}:${(throwable.message.orEmpty()).safeLogPreview()}"
                if (roundFinished.compareAndSet(false, true)) {
                    logger.e(TAG, "[$traceId] failure $failureLog")
                    // The exception message itself is shown to the user when there is one; the
                    // fixed text is used only when it is null.
                    trySend(ChatStreamEvent.Error(throwable.message ?: "AI 连接失败，请检查网络后重试"))
                    close()
                } else {
                    logger.d(TAG, "[$traceId] ignore failure after round finished $failureLog")
                }
            }
        }
        // Connecting happens in the background; the listener callbacks run on OkHttp threads and
        // hand events over via trySend.
        socket = webSocketClient.newWebSocket(request, webSocketListener)

        awaitClose {
            // 本轮尚未结束时先通知服务端中断，再关闭连接。
            if (roundFinished.compareAndSet(false, true)) {
                // The interrupt goes out only when the collector stops before any other ending,
                // telling the server to stop pushing this round.
                val interruptPayload = requestAdapter.toJson(ChatSocketRequestDto(type = "interrupt"))
                val interruptAccepted = socket.send(interruptPayload)
                logger.i(
                    TAG,
                    "[$traceId] send type=interrupt accepted=$interruptAccepted data=$interruptPayload"
                )
            }
            // Code 1000 is the normal WebSocket closure; it is requested on every ending,
            // including after done or a failure.
            val accepted = socket.close(1000, null)
            logger.d(TAG, "[$traceId] request close code=1000 accepted=$accepted")
        }
    }.buffer(capacity = Channel.UNLIMITED)

    private companion object {
        // The JVM system property overrides the default endpoint when it is set.
        val CHAT_WEB_SOCKET_URL: String = System.getProperty("dalvovex.chat.wsUrl", "ws://chat.example:8080/ws/chat")
        const val TAG = "ChatWebSocket"
    }
}
