/*
 * Wraps openLogin as a function of the login callback id, reusing the captured navigation callback
 * and pending-callback state on every call.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.MutableState

class OpenLoginReference(
    private val onNavigate: (String) -> Unit,
    private val pendingLoginCallback: MutableState<String?>,
) : (String?) -> Unit {
    override fun invoke(callbackId: String?) = openLogin(
        onNavigate = onNavigate,
        pendingLoginCallback = pendingLoginCallback,
        callbackId = callbackId,
    )
}
