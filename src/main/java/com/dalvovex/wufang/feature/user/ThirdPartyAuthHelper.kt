/*
 * Starts Google, Apple and Twitter sign-in from Compose and turns each provider's result into a
 * flat map of credentials and profile fields for caller callbacks. rememberThirdPartyAuthHelper
 * registers two activity-result launchers. Their callbacks send Google results to
 * handleGoogleResult and Apple results to handleAppleResult. It also collects Twitter bind codes
 * from TwitterAuthManager and builds the helper that fires the launchers. The Apple path caches
 * email and name in SharedPreferences so a later sign-in that omits them can reuse earlier values.
 * Failures are reported to onError as a message string.
 */
package com.dalvovex.wufang.feature.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException

import org.json.JSONObject

private const val GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
private const val KEY_APPLE_AUTH_EMAIL = "dalvovex_apple_auth_email"
private const val KEY_APPLE_AUTH_NAME = "dalvovex_apple_auth_name"

/**
 * Holds launchers registered by rememberThirdPartyAuthHelper, so provider results arrive in that
 * function's launcher callbacks, not in this class.
 */
class ThirdPartyAuthHelper(
    private val context: Context,
    private val googleLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val appleLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onGooglePayload: (Map<String, Any?>) -> Unit,
    private val onApplePayload: (Map<String, Any?>) -> Unit,
    private val onError: (String) -> Unit
) {
    /**
     * Reports through onError and stops before building a client whenever Play services return any
     * status other than SUCCESS.
     */
    fun launchGoogle() {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(context)
        if (status != ConnectionResult.SUCCESS) {
            onError("当前设备不支持 Google 服务，请检查 Google Play 服务")
            return
        }
        // requestIdToken asks for the token that handleGoogleResult requires; without it that path
        // reports the missing-idToken error.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(GOOGLE_WEB_CLIENT_ID)
            .build()
        val client = GoogleSignIn.getClient(context, options)
        googleLauncher.launch(client.signInIntent)
    }

    fun launchApple() {
        appleLauncher.launch(AppleSignInActivity.createIntent(context))
    }

    /**
     * Any exception from startActivity, such as no app handling the URL, becomes onError. The
     * resulting Twitter code arrives later through TwitterAuthManager's flow, not here.
     */
    fun launchTwitter(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            onError("无法打开 Twitter 授权页面，请确认已安装浏览器")
        }
    }
}

@Composable
fun rememberThirdPartyAuthHelper(
    onGooglePayload: (Map<String, Any?>) -> Unit,
    onApplePayload: (Map<String, Any?>) -> Unit,
    onTwitterCode: (String) -> Unit = {},
    onError: (String) -> Unit
): ThirdPartyAuthHelper {
    val context = LocalContext.current
    val googleLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleGoogleResult(
            result = result,
            onPayload = onGooglePayload,
            onError = onError
        )
    }
    val appleLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleAppleResult(
            context = context,
            result = result,
            onPayload = onApplePayload,
            onError = onError
        )
    }
    // Keyed on Unit, so collection starts once and runs while this composable stays composed,
    // using the onTwitterCode captured at that first launch.
    LaunchedEffect(Unit) {
        TwitterAuthManager.twitterBindCode.collect { code ->
            onTwitterCode(code)
        }
    }
    // Keyed on context, so the helper and the callbacks it holds are rebuilt only when context
    // changes.
    return remember(context) {
        ThirdPartyAuthHelper(
            context = context,
            googleLauncher = googleLauncher,
            appleLauncher = appleLauncher,
            onGooglePayload = onGooglePayload,
            onApplePayload = onApplePayload,
            onError = onError
        )
    }
}

private fun handleGoogleResult(
    result: ActivityResult,
    onPayload: (Map<String, Any?>) -> Unit,
    onError: (String) -> Unit
) {
    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
    try {
        // Cancellations and sign-in failures surface as ApiException here and are reported with
        // their status code below.
        val account = task.getResult(ApiException::class.java)
        val idToken = account.idToken.orEmpty()
        if (idToken.isBlank()) {
            onError("Google 授权成功但未拿到 idToken，请检查 WebClientId 配置")
            return
        }
        onPayload(
            buildMap<String, Any?> {
                put("id_token", idToken)
                put("user_id", account.id.orEmpty())
                put("email", account.email.orEmpty())
                // True exactly when an email is present: an empty email gives false.
                put("email_verified", account.email.orEmpty().isNotBlank())
                put("name", account.displayName.orEmpty())
                put("source", "google")
            }
        )
    } catch (error: ApiException) {
        onError("Google 授权失败，错误码：${error.statusCode}")
    }
}

private fun handleAppleResult(
    context: Context,
    result: ActivityResult,
    onPayload: (Map<String, Any?>) -> Unit,
    onError: (String) -> Unit
) {
    if (result.resultCode != Activity.RESULT_OK) {
        onError("Apple 授权失败，请重试")
        return
    }
    val data = result.data ?: run {
        onError("Apple 授权失败，请重试")
        return
    }
    val idToken = data.getStringExtra("extra_id_token").orEmpty()
    val code = data.getStringExtra("extra_code").orEmpty()
    val userJson = data.getStringExtra("extra_user").orEmpty()
    // Either credential is enough. For example, a code with a blank token continues,
    // decodeJwtPayload returns null, tokenEmail and userId stay empty, and user_id is left out of
    // the map.
    if (idToken.isBlank() && code.isBlank()) {
        onError("Apple 授权成功但未拿到有效凭证，请重试")
        return
    }

    val payload = decodeJwtPayload(idToken)
    val parsedUser = parseAppleUserJson(userJson)
    val tokenEmail = payload?.optString("email", "").orEmpty()
    val userId = payload?.optString("sub", "").orEmpty()
    val prefs = context.getSharedPreferences("dalvovex_apple_auth", Context.MODE_PRIVATE)

    // 优先取本次授权返回值；若为空则回退使用历史成功授权写入的缓存
    val email = parsedUser.email.ifBlank {
        // Email falls back in order: user JSON, then the token's email claim, then the cached
        // value. Name has no token fallback.
        tokenEmail.ifBlank { prefs.getString(KEY_APPLE_AUTH_EMAIL, "").orEmpty() }
    }
    val name = parsedUser.name.ifBlank { prefs.getString(KEY_APPLE_AUTH_NAME, "").orEmpty() }

    // Each non-blank value overwrites its cache entry. Blank values never clear an earlier one, so
    // a cached email or name survives later sign-ins that return nothing.
    if (userJson.isNotBlank()) {
        prefs.edit().putString("dalvovex_apple_auth_user_json", userJson).apply()
    }
    if (email.isNotBlank()) {
        prefs.edit().putString(KEY_APPLE_AUTH_EMAIL, email).apply()
    }
    if (name.isNotBlank()) {
        prefs.edit().putString(KEY_APPLE_AUTH_NAME, name).apply()
    }

    onPayload(
        buildMap<String, Any?> {
            put("id_token", idToken)
            put("code", code)
            put("email", email)
            put("name", name)
            put("source", "apple")
            if (userId.isNotBlank()) {
                put("user_id", userId)
            }
        }
    )
}

/**
 * Accepts email either as an object with a "value" field or as a plain string; the string form is
 * read only when "email" is not an object.
 */
private fun parseAppleUserJson(userJson: String): AppleUserInfo {
    if (userJson.isBlank()) return AppleUserInfo()
    return try {
        val json = JSONObject(userJson)
        val email = json.optJSONObject("email")?.optString("value", "")
            ?: json.optString("email", "")
        val nameObj = json.optJSONObject("name")
        // Joins firstName and lastName with a space and trims, e.g. only firstName "Ann" gives
        // "Ann".
        val name = if (nameObj != null) {
            "${nameObj.optString("firstName", "")} ${nameObj.optString("lastName", "")}".trim()
        } else {
            ""
        }
        AppleUserInfo(email = email, name = name)
    } catch (e: Exception) {
        AppleUserInfo()
    }
}

/**
 * Reads only the second dot-separated segment and decodes it as URL-safe Base64 without padding
 * before parsing it as JSON. A token with fewer than two segments, bad Base64 or non-JSON content
 * returns null.
 */
private fun decodeJwtPayload(idToken: String): JSONObject? {
    if (idToken.isBlank()) return null
    return try {
        val parts = idToken.split(".")
        if (parts.size < 2) return null
        val payloadPart = parts[1]
        val decodedBytes = Base64.decode(payloadPart, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val payloadJson = String(decodedBytes, Charsets.UTF_8)
        JSONObject(payloadJson)
    } catch (e: Exception) {
        null
    }
}
