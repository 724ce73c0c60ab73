// Stand-in for WalletConnect (Reown Sign client): no WalletConnect library is on the class path and no relay can be
// reached here. It keeps the calls the bind-wallet flow makes: createPairing gives a well-formed "wc:" pairing URI
// that no wallet will answer, and personalSign reports a failed signature. It never reports an approved session or a
// signature, so no wallet is bound without the real wallet and the server.
package com.dalvovex.wufang.feature.wallet.bind

import android.app.Application
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class WalletConnectManager @Inject constructor(
    private val application: Application,
) {
    private val random = SecureRandom()

    private val _events = MutableSharedFlow<WalletConnectEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<WalletConnectEvent> = _events.asSharedFlow()

    /** A pairing URI in the WalletConnect v2 form: wc:<topic>@2?relay-protocol=irn&symKey=<key>. */
    suspend fun createPairing(namespace: String): String {
        val topic = randomHex(32)
        val symKey = randomHex(32)
        return "wc:$topic@2?relay-protocol=irn&symKey=$symKey&methods=personal_sign&chains=$namespace"
    }

    /** No session can exist here, so the request fails at once. */
    suspend fun personalSign(message: String, address: String, chainId: String, sessionTopic: String?) {
        _events.emit(WalletConnectEvent.SignatureFailed("WalletConnect is not available"))
    }

    private fun randomHex(bytes: Int): String =
        ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }
}
