/*
 * Runs a sign-up form in email or phone mode and sends verification-code and register requests
 * through UserRepository. Each setter replaces the whole RegisterUiState with a copy in one
 * StateFlow, which the screen observes. sendCode and register read a snapshot of that state, stop
 * at the first local check that fails, and report it as a text on errorEvent. Otherwise they call
 * the repository in viewModelScope. A successful code request starts a 60-step countdown in the
 * state. A successful registration clears loading and emits RegisterSuccess on effect.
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
 * 注册 ViewModel — 邮箱 / 手机号双模式。
 */
class RegisterViewModel @Inject constructor(
    private val userRepository: UserRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Device fields are read once when the view model is built. The elvis guards the
     * platform-typed Build strings, so the request map only ever holds non-null values.
     */
    private val deviceName = Build.BRAND ?: ""
    private val deviceModel = Build.MODEL ?: ""
    /**
     * Any exception from the package lookup, or a null versionName, gives "Unknown".
     */
    private val appVersion = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
    } catch (_: Exception) {
        "Unknown"
    }

    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for active collectors. If none are collecting, the
     * effect is dropped rather than stored.
     */
    private val _effect = MutableSharedFlow<RegisterEffect>()
    val effect: SharedFlow<RegisterEffect> = _effect.asSharedFlow()

    /**
     * One spare buffer slot lets emit return at once while a slow collector catches up. Values are
     * still dropped when nobody collects.
     */
    private val _errorEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errorEvent: SharedFlow<String> = _errorEvent.asSharedFlow()

    fun setMode(mode: RegisterMode) {
        _uiState.value = _uiState.value.copy(mode = mode)
    }

    fun setEmail(v: String) {
        _uiState.value = _uiState.value.copy(email = v)
    }

    fun setPhone(v: String) {
        _uiState.value = _uiState.value.copy(phone = v)
    }

    fun setCountry(c: CountryCodeData) {
        _uiState.value = _uiState.value.copy(areaCode = c.code)
    }

    fun setCode(v: String) {
        _uiState.value = _uiState.value.copy(code = v)
    }

    fun setPassword(v: String) {
        _uiState.value = _uiState.value.copy(password = v)
    }

    fun setConfirmPassword(v: String) {
        _uiState.value = _uiState.value.copy(confirmPassword = v)
    }

    fun togglePasswordVisible() {
        _uiState.value = _uiState.value.copy(passwordVisible = !_uiState.value.passwordVisible)
    }

    fun toggleConfirmPasswordVisible() {
        _uiState.value = _uiState.value.copy(confirmPasswordVisible = !_uiState.value.confirmPasswordVisible)
    }

    fun setAgreed(v: Boolean) {
        _uiState.value = _uiState.value.copy(agreed = v)
    }

    /** 发送验证码 */
    fun sendCode() {
        // Validation runs synchronously on the current snapshot. Only emitting an error needs a
        // coroutine, because emit is a suspend function.
        val state = _uiState.value
        val isEmail = state.mode == RegisterMode.Email
        val target = if (isEmail) state.email.trim() else state.phone.trim()

        // 本地校验
        if (target.isBlank()) {
            viewModelScope.launch { _errorEvent.emit(if (isEmail) "请输入邮箱地址" else "请输入手机号") }
            return
        }
        if (isEmail && !isValidEmail(target)) {
            viewModelScope.launch { _errorEvent.emit("邮箱格式不正确") }
            return
        }
        if (!isEmail && !isValidPhone(state.phone.trim())) {
            viewModelScope.launch { _errorEvent.emit("手机号格式不正确") }
            return
        }

        viewModelScope.launch {
            // The trimmed target is passed as the email argument in both modes.
            val result = userRepository.sendCode(
                email = target,
                event = "register",
            )
            when (result) {
                is ApiResult.Success -> {
                    // Setting 60 before startCountdown matters: the loop runs only while countdown
                    // is above zero. It ticks 60 → 59 … → 0 over about 60 seconds, then exits.
                    _uiState.value = _uiState.value.copy(countdown = 60)
                    startCountdown()
                }
                is ApiResult.Error -> {
                    val msg = when (val e = result.error) {
                        is NetworkError.Http -> e.message ?: "发送失败"
                        is NetworkError.Business -> e.message ?: "发送失败"
                        is NetworkError.Unknown -> e.message ?: "发送失败"
                        else -> "发送失败"
                    }
                    _errorEvent.emit(msg)
                }
            }
        }
    }

    /** 启动倒计时 */
    private fun startCountdown() {
        // Each call launches its own loop in viewModelScope, so it stops when the view model is
        // cleared.
        viewModelScope.launch {
            while (_uiState.value.countdown > 0) {
                delay(1_000)
                _uiState.value = _uiState.value.copy(countdown = _uiState.value.countdown - 1)
            }
        }
    }

    /** 提交注册 */
    fun register() {
        // The checks run in a fixed order, and only the first failing one is reported. Example:
        // with an empty code and a short password, the user sees only "请输入验证码".
        val state = _uiState.value
        val isEmail = state.mode == RegisterMode.Email
        val target = if (isEmail) state.email.trim() else state.phone.trim()

        // 本地校验
        if (target.isBlank()) {
            viewModelScope.launch { _errorEvent.emit(if (isEmail) "请输入邮箱地址" else "请输入手机号") }
            return
        }
        if (isEmail && !isValidEmail(target)) {
            viewModelScope.launch { _errorEvent.emit("邮箱格式不正确") }
            return
        }
        if (!isEmail && !isValidPhone(state.phone.trim())) {
            viewModelScope.launch { _errorEvent.emit("手机号格式不正确") }
            return
        }
        if (state.code.isBlank()) {
            viewModelScope.launch { _errorEvent.emit("请输入验证码") }
            return
        }
        // The code must be exactly 6 characters that Char.isDigit accepts. "12345" fails on
        // length, and "12a456" fails on the digit check.
        if (state.code.length != 6 || !state.code.all { it.isDigit() }) {
            viewModelScope.launch { _errorEvent.emit("验证码格式不正确") }
            return
        }
        if (state.password.isBlank()) {
            viewModelScope.launch { _errorEvent.emit("请输入密码") }
            return
        }
        // The password length must fall in 8..32 inclusive. "Abcdefg1" (8) passes, and "Abcdef1"
        // (7) fails.
        if (state.password.length < 8 || state.password.length > 32) {
            viewModelScope.launch { _errorEvent.emit("密码长度需为 8-32 位") }
            return
        }
        // The password needs at least one uppercase letter, one lowercase letter and one digit.
        // "abcdefg1" fails because it has no uppercase letter.
        if (!(state.password.any { it.isUpperCase() } && state.password.any { it.isLowerCase() } && state.password.any { it.isDigit() })) {
            viewModelScope.launch { _errorEvent.emit("密码需包含大小写字母+数字") }
            return
        }
        if (state.confirmPassword.isBlank()) {
            viewModelScope.launch { _errorEvent.emit("请再次输入密码") }
            return
        }
        if (state.password != state.confirmPassword) {
            viewModelScope.launch { _errorEvent.emit("两次密码不一致") }
            return
        }
        if (!state.agreed) {
            viewModelScope.launch { _errorEvent.emit("请先阅读并同意服务条款和隐私政策") }
            return
        }

        // The server fields are built as strings. mode is "2" for email and "1" for phone,
        // area_code is blank in email mode, and exactly one of email or mobile is included.
        val fields = buildMap {
            put("mode", if (isEmail) "2" else "1")
            put("area_code", if (isEmail) "" else state.areaCode)
            put("verify_code", state.code)
            put("password", state.password)
            put("re_password", state.confirmPassword)
            if (isEmail) put("email", target) else put("mobile", target)
            put("device_id", DeviceUtils.getOrCreateDeviceId(context))
            put("device_name", deviceName)
            put("device_model", deviceModel)
            put("app_version", appVersion)
        }

        viewModelScope.launch {
            // loading is set inside the coroutine and cleared in both result branches.
            _uiState.value = _uiState.value.copy(loading = true)
            val result = userRepository.register(fields)
            when (result) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(loading = false)
                    // In phone mode the success effect carries an empty email.
                    _effect.emit(
                        RegisterEffect.RegisterSuccess(email = if (isEmail) target else ""),
                    )
                }
                is ApiResult.Error -> {
                    // A message carried by the error is preferred. Error types not listed here, or
                    // a null message, fall back to "注册失败".
                    val msg = when (val e = result.error) {
                        is NetworkError.Http -> e.message ?: "注册失败"
                        is NetworkError.Business -> e.message ?: "注册失败"
                        is NetworkError.Unknown -> e.message ?: "注册失败"
                        else -> "注册失败"
                    }
                    _uiState.value = _uiState.value.copy(loading = false)
                    _errorEvent.emit(msg)
                }
            }
        }
    }

    // ── 校验辅助 ──

    private fun isValidEmail(email: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * The phone must be 6 to 15 characters, all accepted by Char.isDigit. "13800138000" (11
     * digits) passes, while "+8613800138000" fails because of the "+".
     */
    private fun isValidPhone(phone: String): Boolean =
        phone.length in 6..15 && phone.all { it.isDigit() }
}
