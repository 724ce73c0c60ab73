package com.dalvovex.wufang.data.remote

/**
 * One event of an AI answer round opened by ChatRemoteDataSource.streamContentAnswer.
 */
sealed interface ChatStreamEvent {
    /** A step of the answer is running (node or tool label). */
    data class Progress(val label: String) : ChatStreamEvent

    /** A chunk of answer text, to be appended to what came before. */
    data class Content(val text: String) : ChatStreamEvent

    /** The round is over; threadId names the conversation to continue (empty when none). */
    data class Done(val threadId: String) : ChatStreamEvent

    /** The round failed or could not start; message is shown to the user. */
    data class Error(val message: String) : ChatStreamEvent

    /** Suggested follow-up questions. */
    data class FollowUps(val items: List<String>) : ChatStreamEvent
}
