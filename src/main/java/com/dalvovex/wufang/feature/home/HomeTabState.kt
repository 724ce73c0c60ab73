/*
 * Holds global snapshot state for the requested tab code, a pending AI chat request and where to
 * return after the AI tab. State changes only through its methods: the open methods record a
 * return target, returnFromAiChat consumes it, and clearAiReturn resets it.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object HomeTabState {
    var requestedTabCode by mutableStateOf<String?>(null)
        private set

    var aiReturnTabCode by mutableStateOf<String?>(null)
        private set

    var returnToPreviousRouteFromAi by mutableStateOf(false)
        private set

    var aiChatRequest by mutableStateOf<HomeAiChatRequest?>(null)
        private set

    val hasAiReturn: Boolean
        get() = aiReturnTabCode != null || returnToPreviousRouteFromAi

    fun select(tabCode: String) {
        // Selecting tab_ai while already on tab_ai keeps the pending return, and any other
        // selection drops it.
        if (tabCode != "tab_ai" || requestedTabCode != "tab_ai") {
            clearAiReturn()
        }
        requestedTabCode = tabCode
    }

    fun openAiChatWithReturn(question: String = "") {
        // This is null when the current tab is already tab_ai, so reopening never returns to
        // tab_ai itself.
        val returnTabCode = requestedTabCode.takeIf { it != "tab_ai" }
        clearAiReturn()
        aiReturnTabCode = returnTabCode
        aiChatRequest = HomeAiChatRequest("", question)
        requestedTabCode = "tab_ai"
    }

    fun openAiChatFromPreviousRoute(url: String, question: String) {
        val returnTabCode = requestedTabCode.takeIf { it != "tab_ai" }
        clearAiReturn()
        aiReturnTabCode = returnTabCode
        returnToPreviousRouteFromAi = true
        aiChatRequest = HomeAiChatRequest(url, question)
        requestedTabCode = "tab_ai"
    }

    /**
     * Returns true only when the caller should go back to the previous route; otherwise it
     * switches to the saved tab, if there is one, and returns false.
     */
    fun returnFromAiChat(): Boolean {
        if (returnToPreviousRouteFromAi) {
            val returnTabCode = aiReturnTabCode
            clearAiReturn()
            returnTabCode?.let { requestedTabCode = it }
            return true
        }
        val returnTabCode = aiReturnTabCode ?: return false
        clearAiReturn()
        requestedTabCode = returnTabCode
        return false
    }

    fun clearAiReturn() {
        aiReturnTabCode = null
        returnToPreviousRouteFromAi = false
        aiChatRequest = null
    }
}
