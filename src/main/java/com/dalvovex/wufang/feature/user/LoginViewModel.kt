/*
 * Drives a login screen that supports password, verification-code and OAuth sign-in from one
 * shared form state. Field callbacks copy each edit into a single LoginUiState held in a
 * StateFlow. A separate mode StateFlow decides whether the email or the phone field supplies the
 * account. Each sign-in entry point reads that state, checks it in a fixed order and emits the
 * first failure as a one-shot message on errorEvent. Otherwise it builds a string payload with
 * device details for UserRepository, emits on loginSuccess when that succeeds, and clears
 * isLoading on either outcome.
 */
package com.dalvovex.wufang.feature.user

import android.content.Context
import android.os.Build
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.core.utils.DeviceUtils
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt injects the repository and the application context; the context is used only to obtain the
 * device id for payloads.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    internal val userRepository: UserRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Build fields are platform strings that may be null, so the elvis keeps payload values
     * non-null; both are read once per ViewModel and reused by every login request.
     */
    private val deviceName = Build.BRAND ?: ""
    private val deviceModel = Build.MODEL ?: ""

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Defaults to email. sendLoginCode and loginWithSmsCode treat any mode other than Phone as
     * email, whereas login tests for Email and Phone explicitly.
     */
    private val _loginMode = MutableStateFlow(LoginMode.Email)
    val loginMode: StateFlow<LoginMode> = _loginMode.asStateFlow()

    /**
     * No replay and no buffer: emit waits for current collectors to take the event, and with no
     * collector the event is not kept for a later one.
     */
    private val _loginSuccess = MutableSharedFlow<Unit>()
    val loginSuccess: SharedFlow<Unit> = _loginSuccess.asSharedFlow()

    /**
     * The one-slot buffer lets ensureAgreementAccepted call tryEmit from non-suspending code;
     * every other path emits inside a coroutine.
     */
    private val _errorEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errorEvent: SharedFlow<String> = _errorEvent.asSharedFlow()

    fun setLoginMode(mode: LoginMode) {
        _loginMode.value = mode
    }

    fun onEmailChanged(email: String) {
        _uiState.value = _uiState.value.copy(email = email)
    }

    fun onPasswordChanged(password: String) {
        _uiState.value = _uiState.value.copy(password = password)
    }

    fun onPhoneChanged(phone: String) {
        _uiState.value = _uiState.value.copy(phone = phone)
    }

    /**
     * Only the dialling code of the chosen country is kept; it becomes area_code in phone-mode
     * payloads.
     */
    fun onCountryChanged(country: CountryCodeData) {
        _uiState.value = _uiState.value.copy(areaCode = country.code)
    }

    fun onSmsCodeChanged(code: String) {
        _uiState.value = _uiState.value.copy(smsCode = code)
    }

    fun onAgreedChanged(agreed: Boolean) {
        _uiState.value = _uiState.value.copy(agreed = agreed)
    }

    /**
     * Returns true at once when the agreement box is ticked; otherwise queues the agreement
     * message and returns false, so callers can gate an action without suspending.
     */
    fun ensureAgreementAccepted(): Boolean {
        if (_uiState.value.agreed) return true
        _errorEvent.tryEmit("请先阅读并同意服务条款和隐私政策")
        return false
    }

    fun onTogglePasswordVisibility() {
        _uiState.value = _uiState.value.copy(
            passwordVisible = !_uiState.value.passwordVisible
        )
    }

    /**
     * 预填邮箱
     */
    fun onPreFillEmail(email: String) {
        _uiState.value = _uiState.value.copy(email = email)
    }

    /**
     * 发送验证码（邮箱或手机）
     */
    fun sendLoginCode() {
        val s = _uiState.value
        // The account comes from the email field unless the mode is Phone, and is trimmed before
        // each check and before sending.
        val isEmail = _loginMode.value != LoginMode.Phone
        val account = if (isEmail) s.email else s.phone

        // Checks run blank first, then format; the first failure emits its message and returns, so
        // the repository is never called with bad input.
        if (account.trim().isBlank()) {
            viewModelScope.launch {
                _errorEvent.emit(if (isEmail) "请输入邮箱地址" else "请输入手机号")
            }
            return
        }
        if (isEmail && !isValidEmail(account.trim())) {
            viewModelScope.launch { _errorEvent.emit("邮箱格式不正确") }
            return
        }
        if (!isEmail && !isValidPhone(s.phone.trim())) {
            viewModelScope.launch { _errorEvent.emit("手机号格式不正确") }
            return
        }

        viewModelScope.launch {
            // On success countdown is set to 60 before startCountdown runs, because the countdown
            // loop exits immediately while the value is zero.
            when (val result = userRepository.sendCode(account.trim(), "login")) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(countdown = 60)
                    startCountdown()
                }
                is ApiResult.Error -> {
                    // Only Http, Business and Unknown errors supply a message here; any other
                    // NetworkError subtype yields null and falls back to the generic send-failure
                    // text.
                    val msg = when (val err = result.error) {
                        is NetworkError.Http -> err.message
                        is NetworkError.Business -> err.message
                        is NetworkError.Unknown -> err.message
                        else -> null
                    }
                    _errorEvent.emit(msg ?: "发送失败")
                }
            }
        }
    }

    /**
     * Lowers countdown by one each second until it reaches zero, so 60 returns to 0 after about 60
     * seconds. Each tick copies the whole UiState, keeping the other fields.
     */
    private fun startCountdown() {
        viewModelScope.launch {
            while (_uiState.value.countdown > 0) {
                delay(1000)
                _uiState.value = _uiState.value.copy(
                    countdown = _uiState.value.countdown - 1
                )
            }
        }
    }

    /**
     * 邮箱/手机号 + 密码登录
     */
    fun login(email: String, password: String) {
        // Input is read from the current UiState. Checks run in this order: account blank, account
        // format, password blank, password length, agreement.
        val currentState = _uiState.value
        val mode = _loginMode.value
        val account = if (mode == LoginMode.Email) currentState.email else currentState.phone
        // The password is trimmed both for the checks and for the payload, so "  abc1234 " becomes
        // "abc1234", 7 characters, and fails the 8-character minimum.
        val pwd = currentState.password.trim()

        // 校验
        if (account.trim().isBlank()) {
            viewModelScope.launch {
                _errorEvent.emit(if (mode == LoginMode.Email) "请输入邮箱地址" else "请输入手机号")
            }
            return
        }
        if (mode == LoginMode.Email && !isValidEmail(account.trim())) {
            viewModelScope.launch { _errorEvent.emit("邮箱格式不正确") }
            return
        }
        if (mode == LoginMode.Phone && !isValidPhone(account.trim())) {
            viewModelScope.launch { _errorEvent.emit("手机号格式不正确") }
            return
        }
        if (pwd.isBlank()) {
            viewModelScope.launch { _errorEvent.emit("请输入密码") }
            return
        }
        if (pwd.length < 8) {
            viewModelScope.launch { _errorEvent.emit("密码至少 8 位") }
            return
        }
        if (!currentState.agreed) {
            viewModelScope.launch { _errorEvent.emit("请先阅读并同意服务条款和隐私政策") }
            return
        }

        // Email mode sends mode "2" with an empty area_code; phone mode sends mode "1" with the
        // selected area code. Exactly one of email or mobile is then added, holding the trimmed
        // account.
        val payload: MutableMap<String, String> = mutableMapOf(
            "mode" to if (mode == LoginMode.Email) "2" else "1",
            "area_code" to if (mode == LoginMode.Email) "" else currentState.areaCode,
            "password" to pwd
        )
        if (mode == LoginMode.Email) {
            payload["email"] = account.trim()
        } else {
            payload["mobile"] = account.trim()
        }
        // Device id, brand and model are appended to every login payload; the id comes from
        // DeviceUtils using the application context.
        payload["device_id"] = DeviceUtils.getOrCreateDeviceId(context)
        payload["device_name"] = deviceName
        payload["device_model"] = deviceModel

        viewModelScope.launch {
            // isLoading is raised inside the coroutine before the request and cleared in both
            // result branches, before the success or error event is emitted.
            _uiState.value = _uiState.value.copy(isLoading = true)
            when (val result = userRepository.login(payload)) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _loginSuccess.emit(Unit)
                }
                is ApiResult.Error -> {
                    // Uses the same message mapping as sendLoginCode, falling back to the generic
                    // login-failure text.
                    val err = result.error
                    val msg = when (err) {
                        is NetworkError.Http -> err.message
                        is NetworkError.Business -> err.message
                        is NetworkError.Unknown -> err.message
                        else -> null
                    }
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _errorEvent.emit(msg ?: "登录失败")
                }
            }
        }
    }

    /**
     * 邮箱/手机号 + 验证码 登录
     */
    fun loginWithSmsCode() {
        val s = _uiState.value
        val isEmail = _loginMode.value != LoginMode.Phone
        // The account is trimmed once here, so the later checks and the payload use it directly.
        val account = if (isEmail) s.email.trim() else s.phone.trim()

        if (account.isBlank()) {
            viewModelScope.launch { _errorEvent.emit(if (isEmail) "请输入邮箱地址" else "请输入手机号") }
            return
        }
        if (isEmail && !isValidEmail(account)) {
            viewModelScope.launch { _errorEvent.emit("邮箱格式不正确") }
            return
        }
        if (!isEmail && !isValidPhone(s.phone.trim())) {
            viewModelScope.launch { _errorEvent.emit("手机号格式不正确") }
            return
        }
        if (s.smsCode.isBlank()) {
            viewModelScope.launch { _errorEvent.emit("请输入验证码") }
            return
        }
        // The code must be exactly six characters, all digits: "123456" passes, while "12345" and
        // "12a456" fail. The code is not trimmed, so a trailing space also fails.
        if (s.smsCode.length != 6 || !s.smsCode.all { it.isDigit() }) {
            viewModelScope.launch { _errorEvent.emit("验证码格式不正确") }
            return
        }
        if (!s.agreed) {
            viewModelScope.launch { _errorEvent.emit("请先阅读并同意服务条款和隐私政策") }
            return
        }

        // Same payload shape as password login, with verify_code in place of password.
        val payload: MutableMap<String, String> = mutableMapOf(
            "mode" to if (isEmail) "2" else "1",
            "area_code" to if (isEmail) "" else s.areaCode,
            "verify_code" to s.smsCode
        )
        if (isEmail) payload["email"] = account else payload["mobile"] = account
        payload["device_id"] = DeviceUtils.getOrCreateDeviceId(context)
        payload["device_name"] = deviceName
        payload["device_model"] = deviceModel

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            when (val result = userRepository.smsLogin(payload)) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _loginSuccess.emit(Unit)
                }
                is ApiResult.Error -> {
                    val err = result.error
                    val msg = when (err) {
                        is NetworkError.Http -> err.message
                        is NetworkError.Business -> err.message
                        is NetworkError.Unknown -> err.message
                        else -> null
                    }
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _errorEvent.emit(msg ?: "登录失败")
                }
            }
        }
    }

    /**
     * OAuth 登录
     */
    fun loginWithOAuth(payload: Map<String, Any>) {
        val s = _uiState.value
        // Only the agreement is checked here; provider fields in the caller's payload are passed
        // through as given.
        if (!s.agreed) {
            viewModelScope.launch { _errorEvent.emit("请先阅读并同意服务条款和隐私政策") }
            return
        }
        // Works on a copy, so the caller's map is not changed. Device fields are written last and
        // replace any same-named keys the caller supplied.
        val fullPayload = payload.toMutableMap()
        fullPayload["device_id"] = DeviceUtils.getOrCreateDeviceId(context)
        fullPayload["device_name"] = deviceName
        fullPayload["device_model"] = deviceModel

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            when (val result = userRepository.oauthLogin(fullPayload)) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _loginSuccess.emit(Unit)
                }
                is ApiResult.Error -> {
                    val err = result.error
                    val msg = when (err) {
                        is NetworkError.Http -> err.message
                        is NetworkError.Business -> err.message
                        is NetworkError.Unknown -> err.message
                        else -> null
                    }
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _errorEvent.emit(msg ?: "登录失败")
                }
            }
        }
    }

    private fun isValidEmail(email: String): Boolean {
        // Relies on the Android platform email pattern; callers trim first, so surrounding spaces
        // do not cause a rejection.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isValidPhone(phone: String): Boolean {
        // Accepts 6 to 15 characters that are all digits, with no separators or leading plus:
        // "1234567" passes, while "+1234567" and "12345" fail.
        return phone.length in 6..15 && phone.all { it.isDigit() }
    }
}
