/*
 * Login and registration screens built with Compose, plus a bottom sheet for resetting a password.
 * AuthRoute picks a screen from the mode; each screen reads UI state from its Hilt view model,
 * sends every edit back through view-model methods, and collects one-shot events (success, error,
 * registration done) in LaunchedEffect blocks. Which dialog is open is kept in local remembered
 * flags, so it lives only as long as the composable. The password sheet keeps all of its form
 * state locally and runs its repository calls in a remembered coroutine scope. Shared private
 * pieces (scaffold, tabs, fields, buttons) give both screens the same layout and test tags.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.network.UrlConfig
import com.dalvovex.wufang.domain.repository.UserRepository
import kotlinx.coroutines.launch

/** 认证页模式：登录或注册，由导航决定。 */
enum class AuthMode { Login, Register }

/**
 * 登录 / 注册入口。登录成功走 [onSuccess]；注册成功后把注册的邮箱交给 [onRegistered] 并返回上一页，
 * 登录页从 [registeredEmail] 取回它预填进表单。
 */
@Composable
fun AuthRoute(
    onBack: () -> Unit,
    mode: AuthMode,
    onSuccess: () -> Unit = {},
    onNavigate: (String) -> Unit = {},
    onRegistered: (String) -> Unit = {},
    registeredEmail: () -> String? = { null },
) {
    // The mode is read on every recomposition, so a different mode swaps the whole screen, and
    // with it the screen's own view model and remembered dialog flags.
    when (mode) {
        AuthMode.Login -> LoginScreen(onBack = onBack, onSuccess = onSuccess, onNavigate = onNavigate, registeredEmail = registeredEmail)
        AuthMode.Register -> RegisterScreen(onBack = onBack, onNavigate = onNavigate, onRegistered = onRegistered)
    }
}

/**
 * Login screen with three modes (email with password, phone with password, emailed code). Typed
 * values and the current mode come from LoginViewModel. Submitting, OAuth and the agreement check
 * are all routed back to the view model, and a success event is turned into onSuccess.
 */
@Composable
internal fun LoginScreen(
    onBack: () -> Unit,
    onSuccess: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
    registeredEmail: () -> String? = { null },
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // fields show the last state they received until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val loginMode by viewModel.loginMode.collectAsStateWithLifecycle()
    // These three flags belong only to this composable; they are not stored in the view model, so
    // a dialog closes when the screen leaves composition.
    var showCountryPicker by remember { mutableStateOf(false) }
    var showForgotPassword by remember { mutableStateOf(false) }
    var showNoCode by remember { mutableStateOf(false) }

    // Keyed on the view model, so each collector starts once per instance and keeps running across
    // recompositions; every value from loginSuccess calls onSuccess.
    LaunchedEffect(viewModel) { viewModel.loginSuccess.collect { onSuccess() } }
    // registeredEmail is read once per view-model instance; a null result (nothing came back from
    // registration) leaves the email field untouched.
    LaunchedEffect(viewModel) { registeredEmail()?.let(viewModel::onPreFillEmail) }
    // Errors are shown through the shared ErrorToastCollector, the same one the register screen
    // uses.
    LaunchedEffect(viewModel) { viewModel.errorEvent.collect(ErrorToastCollector) }

    // OAuth payloads drop null values; the server decides whether the login is granted.
    val authHelper = rememberThirdPartyAuthHelper(
        onGooglePayload = { payload -> viewModel.loginWithOAuth(payload.filterNonNullValues()) },
        onApplePayload = { payload -> viewModel.loginWithOAuth(payload.filterNonNullValues()) },
        onError = { DalvoVexToast.error(it) },
    )

    AuthScaffold(title = stringResource(R.string.auth_login_title), onBack = onBack) {
        // The tab index is used directly as LoginMode's ordinal and back again through
        // LoginMode.entries, so the label order here must match the declaration order of
        // LoginMode.
        AuthModeTabs(
            labels = listOf(
                stringResource(R.string.auth_mode_email),
                stringResource(R.string.auth_mode_phone),
                stringResource(R.string.auth_mode_sms),
            ),
            selected = loginMode.ordinal,
            onSelect = { viewModel.setLoginMode(LoginMode.entries[it]) },
        )
        Spacer(Modifier.height(20.dp))
        when (loginMode) {
            LoginMode.Email -> {
                AuthField(uiState.email, viewModel::onEmailChanged, stringResource(R.string.auth_email_hint),
                    ComposableSingletonsAuthScreenKt.lambda161104149, tag = "auth_email")
                Spacer(Modifier.height(12.dp))
                // Passing onToggleVisible is what makes the show/hide text appear; the visibility
                // flag itself lives in the view-model state.
                AuthField(uiState.password, viewModel::onPasswordChanged, stringResource(R.string.auth_password_hint),
                    ComposableSingletonsAuthScreenKt.lambda1603832725, tag = "auth_password",
                    isPassword = true, passwordVisible = uiState.passwordVisible,
                    onToggleVisible = viewModel::onTogglePasswordVisibility)
            }
            LoginMode.Phone -> {
                // Tapping the area-code box only raises the local flag; the picker dialog further
                // down applies the choice through onCountryChanged.
                PhoneField(uiState.areaCode, uiState.phone, viewModel::onPhoneChanged) { showCountryPicker = true }
                Spacer(Modifier.height(12.dp))
                AuthField(uiState.password, viewModel::onPasswordChanged, stringResource(R.string.auth_password_hint),
                    ComposableSingletonsAuthScreenKt.lambda848317823, tag = "auth_password",
                    isPassword = true, passwordVisible = uiState.passwordVisible,
                    onToggleVisible = viewModel::onTogglePasswordVisibility)
            }
            LoginMode.SmsCode -> {
                AuthField(uiState.email, viewModel::onEmailChanged, stringResource(R.string.auth_email_hint),
                    ComposableSingletonsAuthScreenKt.lambda1615620172, tag = "auth_email")
                Spacer(Modifier.height(12.dp))
                // The code is sent through sendLoginCode, and the send button stays disabled while
                // uiState.countdown is above zero.
                CodeField(uiState.smsCode, viewModel::onSmsCodeChanged, uiState.countdown,
                    ComposableSingletonsAuthScreenKt.lambda1718269470, viewModel::sendLoginCode)
                // Opens the dialog below, which offers resend, contact service or dismiss.
                NoCodeLink { showNoCode = true }
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.auth_forgot_password),
            modifier = Modifier.align(Alignment.End).clickable { showForgotPassword = true }.padding(4.dp),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.cn12R,
        )
        Spacer(Modifier.height(12.dp))
        AgreementRow(uiState.agreed, viewModel::onAgreedChanged)
        Spacer(Modifier.height(20.dp))
        // The button is disabled while uiState.isLoading is true, which blocks repeat taps during
        // a request.
        PrimaryButton(stringResource(R.string.auth_login_btn), enabled = !uiState.isLoading, tag = "auth_submit") {
            // The SmsCode path calls loginWithSmsCode directly, without the
            // ensureAgreementAccepted gate in this handler. The other modes must first pass the
            // gate and then call login with the email and password held in state.
            if (loginMode == LoginMode.SmsCode) {
                viewModel.loginWithSmsCode()
            } else if (viewModel.ensureAgreementAccepted()) {
                viewModel.login(uiState.email, uiState.password)
            }
        }
        Spacer(Modifier.height(16.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both OAuth buttons check the agreement before starting the provider flow; the result
            // comes back through the payload callbacks given to rememberThirdPartyAuthHelper.
            SecondaryButton(stringResource(R.string.auth_google), Modifier.weight(1f)) {
                if (viewModel.ensureAgreementAccepted()) authHelper.launchGoogle()
            }
            SecondaryButton(stringResource(R.string.auth_apple), Modifier.weight(1f)) {
                if (viewModel.ensureAgreementAccepted()) authHelper.launchApple()
            }
        }
        Spacer(Modifier.height(20.dp))
        // The route is passed as the literal "register" string rather than an AppRoutes helper.
        Text(
            stringResource(R.string.auth_to_register),
            modifier = Modifier.align(Alignment.CenterHorizontally).clickable { onNavigate("register") }.padding(8.dp),
            color = DalvovexColor.colors.brand,
            style = DalvovexTypography.cn14R,
        )
    }

    // The same picker pattern appears in all three forms: choosing a country applies it and closes
    // the dialog in one step.
    if (showCountryPicker) {
        CountryCodePickerDialog(onDismiss = { showCountryPicker = false }, onSelect = {
            viewModel.onCountryChanged(it)
            showCountryPicker = false
        })
    }
    // The sheet reuses the view model's repository but keeps its own form state, so nothing typed
    // there reaches the login fields.
    if (showForgotPassword) {
        ForgotPasswordSheet(repository = viewModel.userRepository, onDismiss = { showForgotPassword = false })
    }
    // isEmail is true for both Email and SmsCode, because the SmsCode mode sends its code to the
    // email field; only Phone counts as a phone code.
    if (showNoCode) {
        NoVerificationCodeDialog(
            isEmail = loginMode != LoginMode.Phone,
            onDismiss = { showNoCode = false },
            onContactService = { showNoCode = false; onNavigate(AppRoutes.detail(UrlConfig.H5_FEEDBACK)) },
            onResend = { showNoCode = false; viewModel.sendLoginCode() },
        )
    }
}

/**
 * Registration by email or phone with a verification code and a confirmed password. Field edits go
 * to RegisterViewModel setters, and register runs the submission. A RegisterSuccess effect hands
 * back the registered email and leaves the screen.
 */
@Composable
internal fun RegisterScreen(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: RegisterViewModel = hiltViewModel(),
    onRegistered: (String) -> Unit = {},
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    var showCountryPicker by remember { mutableStateOf(false) }
    var showNoCode by remember { mutableStateOf(false) }

    // onRegistered runs before onBack so the email is already handed off when the login screen
    // comes back and reads registeredEmail. The when has a branch for RegisterSuccess only.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is RegisterEffect.RegisterSuccess -> { onRegistered(effect.email); onBack() }
            }
        }
    }
    // The same error-toast collector as the login screen; it runs for as long as this view-model
    // instance stays in composition.
    LaunchedEffect(viewModel) { viewModel.errorEvent.collect(ErrorToastCollector) }

    AuthScaffold(title = stringResource(R.string.auth_register_title), onBack = onBack) {
        // As on the login tabs, the index maps to RegisterMode.entries by ordinal, so these two
        // labels must follow the enum's order.
        AuthModeTabs(
            labels = listOf(stringResource(R.string.auth_mode_email), stringResource(R.string.auth_mode_phone)),
            selected = uiState.mode.ordinal,
            onSelect = { viewModel.setMode(RegisterMode.entries[it]) },
        )
        Spacer(Modifier.height(20.dp))
        // Only one of the two identity fields is shown, but both values stay in uiState, so
        // switching tabs does not clear the hidden one.
        if (uiState.mode == RegisterMode.Email) {
            AuthField(uiState.email, viewModel::setEmail, stringResource(R.string.auth_email_hint),
                ComposableSingletonsAuthScreenKt.lambda415864633, tag = "auth_email")
        } else {
            PhoneField(uiState.areaCode, uiState.phone, viewModel::setPhone) { showCountryPicker = true }
        }
        Spacer(Modifier.height(12.dp))
        // The code is sent through sendCode. CodeField rejects input longer than six characters
        // and disables sending while the countdown is positive.
        CodeField(uiState.code, viewModel::setCode, uiState.countdown,
            ComposableSingletonsAuthScreenKt.lambda2141201730, viewModel::sendCode)
        NoCodeLink { showNoCode = true }
        Spacer(Modifier.height(12.dp))
        AuthField(uiState.password, viewModel::setPassword, stringResource(R.string.auth_password_hint),
            ComposableSingletonsAuthScreenKt.lambda457129920, tag = "auth_password",
            isPassword = true, passwordVisible = uiState.passwordVisible,
            onToggleVisible = viewModel::togglePasswordVisible)
        Spacer(Modifier.height(12.dp))
        AuthField(uiState.confirmPassword, viewModel::setConfirmPassword, stringResource(R.string.auth_confirm_password_hint),
            ComposableSingletonsAuthScreenKt.lambda848317823, tag = "auth_confirm_password",
            isPassword = true, passwordVisible = uiState.confirmPasswordVisible,
            onToggleVisible = viewModel::toggleConfirmPasswordVisible)
        Spacer(Modifier.height(12.dp))
        AgreementRow(uiState.agreed, viewModel::setAgreed)
        Spacer(Modifier.height(20.dp))
        // Register is passed directly as the click handler; any agreement or password-match check
        // is left to the view model, not this screen.
        PrimaryButton(stringResource(R.string.auth_register_btn), enabled = !uiState.loading, tag = "auth_submit", onClick = viewModel::register)
        Spacer(Modifier.height(20.dp))
        // Going to login just pops back, unlike the login screen, which navigates forward to
        // "register".
        Text(
            stringResource(R.string.auth_to_login),
            modifier = Modifier.align(Alignment.CenterHorizontally).clickable { onBack() }.padding(8.dp),
            color = DalvovexColor.colors.brand,
            style = DalvovexTypography.cn14R,
        )
    }

    // The selected country goes to setCountry; uiState.areaCode is what PhoneField then shows.
    if (showCountryPicker) {
        CountryCodePickerDialog(onDismiss = { showCountryPicker = false }, onSelect = {
            viewModel.setCountry(it)
            showCountryPicker = false
        })
    }
    // Here isEmail follows the register mode directly, since register has no separate code-only
    // mode.
    if (showNoCode) {
        NoVerificationCodeDialog(
            isEmail = uiState.mode == RegisterMode.Email,
            onDismiss = { showNoCode = false },
            onContactService = { showNoCode = false; onNavigate(AppRoutes.detail(UrlConfig.H5_FEEDBACK)) },
            onResend = { showNoCode = false; viewModel.sendCode() },
        )
    }
}

/**
 * 找回密码：第 0 步发送验证码（sendResetCode），第 1 步输入验证码与新密码（resetPassword）。
 * tab 0 为邮箱，1 为手机号。
 */
@Composable
internal fun ForgotPasswordSheet(repository: UserRepository, onDismiss: () -> Unit) {
    // The scope is tied to this composable, so coroutines started from the buttons are cancelled
    // when the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // tab is 0 for email and 1 for phone; its value is passed as an Int to sendResetCode,
    // sendCountdownCode and resetPassword.
    var tab by remember { mutableIntStateOf(0) }
    // step moves from 0 to 1 only through the setter handed to sendResetCode; nothing here sets it
    // back to 0.
    var step by remember { mutableIntStateOf(0) }
    var email by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    // The phone tab starts with the first entry in countries until the user picks another; only
    // its code is shown in the field.
    var country by remember { mutableStateOf(countries[0]) }
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var countdown by remember { mutableIntStateOf(0) }
    var showCountryPicker by remember { mutableStateOf(false) }

    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(
            Modifier.fillMaxWidth().padding(20.dp),
        ) {
            Text(stringResource(R.string.auth_reset_title), color = DalvovexColor.colors.text1, style = DalvovexTypography.cn18S)
            Spacer(Modifier.height(16.dp))
            // Step 0 collects the account (email or phone); step 1 collects the code and the new
            // password. All values entered in step 0 stay in state for the step 1 calls.
            if (step == 0) {
                AuthModeTabs(
                    labels = listOf(stringResource(R.string.auth_mode_email), stringResource(R.string.auth_mode_phone)),
                    selected = tab,
                    onSelect = { tab = it },
                )
                Spacer(Modifier.height(16.dp))
                if (tab == 0) {
                    AuthField(email, { email = it }, stringResource(R.string.auth_email_hint),
                        `ComposableSingletons$ForgotPasswordSheetKt`.`lambda$1889263360`, tag = "reset_email")
                } else {
                    PhoneField(country.code, phone, { phone = it }) { showCountryPicker = true }
                }
                Spacer(Modifier.height(20.dp))
                // loading is set to true at once, before the coroutine starts, so a second tap
                // hits a disabled button. Clearing it is left to sendResetCode through the setter
                // passed in.
                PrimaryButton(stringResource(R.string.auth_next), enabled = !loading, tag = "reset_next") {
                    loading = true
                    scope.launch {
                        sendResetCode(repository, tab, email, phone, { loading = it }, { step = it })
                    }
                }
            } else {
                // The resend button is gated only by countdown; loading is not set here, and the
                // countdown value reaches this sheet through the setter handed to
                // sendCountdownCode.
                CodeField(code, { code = it }, countdown, `ComposableSingletons$ForgotPasswordSheetKt`.`lambda$-1561852238`) {
                    scope.launch {
                        sendCountdownCode(repository, tab, email, phone, { loading = it }, { countdown = it })
                    }
                }
                Spacer(Modifier.height(12.dp))
                // No onToggleVisible is passed, so the show/hide text never appears and
                // passwordVisible keeps its default of false; both reset fields always stay
                // masked.
                AuthField(password, { password = it }, stringResource(R.string.auth_password_hint),
                    `ComposableSingletons$ForgotPasswordSheetKt`.`lambda$-1113736653`, tag = "reset_password", isPassword = true)
                Spacer(Modifier.height(12.dp))
                AuthField(confirmPassword, { confirmPassword = it }, stringResource(R.string.auth_confirm_password_hint),
                    `ComposableSingletons$ForgotPasswordSheetKt`.`lambda$-1414949028`, tag = "reset_confirm_password", isPassword = true)
                Spacer(Modifier.height(20.dp))
                // resetPassword gets every input plus onDismiss, so closing the sheet after a
                // reset depends on that call; the check that the two passwords match is not done
                // in this handler.
                PrimaryButton(stringResource(R.string.auth_reset_btn), enabled = !loading, tag = "reset_submit") {
                    loading = true
                    scope.launch {
                        resetPassword(repository, tab, code, password, confirmPassword, email, country, phone, { loading = it }, onDismiss)
                    }
                }
            }
        }
    }
    // The picker is drawn outside the bottom sheet, so it composes as its own dialog instead of
    // inside the sheet's column.
    if (showCountryPicker) {
        CountryCodePickerDialog(onDismiss = { showCountryPicker = false }, onSelect = {
            country = it
            showCountryPicker = false
        })
    }
}

/** 输入框前置图标。 */
@Composable
internal fun FieldIcon(icon: ImageVector) {
    // The icon is 20dp and tinted text3, and has no content description, so screen readers skip
    // it.
    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = DalvovexColor.colors.text3)
}

/**
 * Removes entries whose value is null, so that the unchecked cast to non-null values holds. For
 * example, {"token" to "t", "email" to null} becomes {"token" to "t"}.
 */
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.filterNonNullValues(): Map<String, Any> = filterValues { it != null } as Map<String, Any>

/**
 * Shared page frame. The whole column, back arrow included, scrolls with verticalScroll after
 * status-bar padding, and content() runs inside a 24dp horizontal inset with fixed gaps above and
 * below it.
 */
@Composable
private fun AuthScaffold(title: String, onBack: () -> Unit, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().background(DalvovexColor.colors.bg1).statusBarsPadding().verticalScroll(rememberScrollState()),
    ) {
        // Order of modifiers: the outer padding places a 36dp box, clip and clickable give it
        // rounded ripple bounds, and the inner 6dp padding leaves 36 − 2×6 = 24dp for the arrow
        // itself.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.hardcoded_common_back),
            modifier = Modifier.padding(start = 4.dp, top = 8.dp).size(36.dp).clip(RoundedCornerShape(10.dp)).clickable(onClick = onBack).padding(6.dp),
            tint = DalvovexColor.colors.text1,
        )
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
            Spacer(Modifier.height(16.dp))
            Text(title, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn18S)
            Spacer(Modifier.height(24.dp))
            content()
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Text tabs with equal width (weight 1f each). The selected index is drawn in text1 and semibold
 * and the others in text3; an index outside labels just leaves every tab unselected.
 */
@Composable
internal fun AuthModeTabs(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        labels.forEachIndexed { index, label ->
            Text(
                label,
                modifier = Modifier.weight(1f).clickable { onSelect(index) }.padding(vertical = 4.dp),
                color = if (index == selected) DalvovexColor.colors.text1 else DalvovexColor.colors.text3,
                style = if (index == selected) DalvovexTypography.cn16S else DalvovexTypography.cn16R,
            )
        }
    }
}

/**
 * Single-line input row shared by every form. It draws the icon, the text field and, for
 * passwords, an optional show/hide toggle. The field itself carries the test tag, so tests reach
 * the BasicTextField instead of the row.
 */
@Composable
internal fun AuthField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    leadingIcon: @Composable () -> Unit,
    tag: String,
    modifier: Modifier = Modifier,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onToggleVisible: (() -> Unit)? = null,
) {
    Row(
        modifier.fillMaxWidth().height(50.dp).clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.bg5)
            .border(1.dp, DalvovexColor.colors.BD2.copy(alpha = 0.3f), RoundedCornerShape(12.dp)).padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingIcon()
        Spacer(Modifier.width(10.dp))
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            modifier = Modifier.weight(1f).testTag(tag),
            textStyle = TextStyle(color = DalvovexColor.colors.text1),
            cursorBrush = SolidColor(DalvovexColor.colors.text1),
            visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
            decorationBox = { inner ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder shows only while value is empty and is drawn under the inner
                    // text field in the same Box, so it vanishes on the first typed character.
                    if (value.isEmpty()) Text(placeholder, color = DalvovexColor.colors.text3, style = DalvovexTypography.cn14R)
                    inner()
                }
            },
        )
        // The toggle needs both isPassword and a handler; without a handler, passwordVisible alone
        // decides the masking and the user cannot change it.
        if (isPassword && onToggleVisible != null) {
            Text(
                stringResource(if (passwordVisible) R.string.auth_password_hide else R.string.auth_password_show),
                modifier = Modifier.clickable(onClick = onToggleVisible).padding(4.dp),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.cn12R,
            )
        }
    }
}

/**
 * Area-code button beside a phone field. The phone field has an empty icon slot and always carries
 * the tag "auth_phone", including inside the password-reset sheet.
 */
@Composable
private fun PhoneField(areaCode: String, phone: String, onPhoneChange: (String) -> Unit, onPickCountry: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.height(50.dp).clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.bg5)
                .clickable(onClick = onPickCountry).padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(areaCode, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
        }
        Spacer(Modifier.width(8.dp))
        AuthField(phone, onPhoneChange, stringResource(R.string.auth_phone_hint), {}, tag = "auth_phone", modifier = Modifier.weight(1f))
    }
}

/**
 * Code input with a send button, 110dp wide. countdown above zero shows the resend text with the
 * remaining count and disables the button; zero or below shows the send label and enables it.
 */
@Composable
internal fun CodeField(code: String, onCodeChange: (String) -> Unit, countdown: Int, icon: @Composable () -> Unit, onSend: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Any change longer than six characters is dropped whole, not cut down: typing a seventh
        // digit keeps the old six, and pasting "1234567" leaves the field as it was.
        AuthField(code, { if (it.length <= 6) onCodeChange(it) }, stringResource(R.string.auth_code_hint), icon,
            tag = "auth_code", modifier = Modifier.weight(1f))
        Spacer(Modifier.width(8.dp))
        // clickable(enabled = countdown <= 0) blocks repeat sends while a countdown runs; the
        // background stays the same color in both states.
        Box(
            Modifier.width(110.dp).height(50.dp).clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.text1)
                .clickable(enabled = countdown <= 0, onClick = onSend).testTag("auth_send_code"),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                if (countdown > 0) stringResource(R.string.auth_resend_fmt, countdown) else stringResource(R.string.auth_send_code),
                color = DalvovexColor.colors.bg1,
                style = DalvovexTypography.cn14R,
            )
        }
    }
}

/**
 * Small text link under a code field; it only calls onClick, and each screen decides what dialog
 * that opens.
 */
@Composable
private fun NoCodeLink(onClick: () -> Unit) {
    Text(
        stringResource(R.string.auth_no_code),
        modifier = Modifier.padding(top = 6.dp).clickable(onClick = onClick).padding(4.dp),
        color = DalvovexColor.colors.text3,
        style = DalvovexTypography.cn12R,
    )
}

/**
 * Agreement checkbox with its label. Only the checkbox toggles the value; tapping the label text
 * does nothing.
 */
@Composable
private fun AgreementRow(agreed: Boolean, onAgreedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The "auth_agree" tag is on the checkbox itself, so tests can toggle it directly.
        Checkbox(checked = agreed, onCheckedChange = onAgreedChange, modifier = Modifier.testTag("auth_agree"))
        Text(stringResource(R.string.auth_agreement), color = DalvovexColor.colors.text2, style = DalvovexTypography.cn12R)
    }
}

/**
 * Full-width 50dp button. When disabled it switches to the textDisabled background and ignores
 * clicks. The test tag defaults to the button text, so callers that skip tag get a tag that
 * changes with the text.
 */
@Composable
internal fun PrimaryButton(text: String, enabled: Boolean = true, tag: String = text, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier.fillMaxWidth().height(50.dp).clip(RoundedCornerShape(14.dp))
            .background(if (enabled) DalvovexColor.colors.text1 else DalvovexColor.colors.textDisabled)
            .clickable(enabled = enabled, onClick = onClick).testTag(tag),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = DalvovexColor.colors.bg1, style = DalvovexTypography.cn16S)
    }
}

/**
 * Outlined 46dp button with no enabled state, so it stays clickable even while a login request is
 * loading.
 */
@Composable
private fun SecondaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier.height(46.dp).clip(RoundedCornerShape(12.dp)).border(1.dp, DalvovexColor.colors.BD2, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = DalvovexColor.colors.text1, style = DalvovexTypography.cn14R)
    }
}
