/*
 * Hosts the app's Compose UI and derives its theme, language and launch-screen state from
 * MainViewModel's uiState. onCreate first checks the launch intent for a Twitter OAuth callback.
 * It then starts a silent version check and an exchange-rate poll tied to the STARTED state before
 * setting content. Until uiState.isReady, the content uses a dark theme and a plain background,
 * with the launch screen drawn on top until it reports completion. The shared socket client is
 * connected in onStart and disconnected in onStop and onDestroy. Callback intents go through
 * handleIntent both at creation and through onNewIntent.
 */
package com.dalvovex.wufang

import android.content.Context
import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.view.ContextThemeWrapper
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.designsystem.theme.isDalvoVexDarkTheme
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToastHost
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.navigation.DalvoVexApp
import com.dalvovex.wufang.data.repository.VersionServiceImpl
import com.dalvovex.wufang.feature.splash.DalvoVexLaunchScreen
import com.dalvovex.wufang.feature.user.TwitterAuthManager
import com.dalvovex.wufang.scoket.SocketIOClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 应用入口 Activity。
 *
 * 托管 Compose UI，并监听 Twitter OAuth 回调。
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainViewModel by viewModels()
    /**
     * Obtained through viewModels(), so this instance is a ViewModel scoped to the activity and
     * outlives configuration changes.
     */
    private val versionService: VersionServiceImpl by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handled before any UI setup, so a callback URI that cold-starts the activity still
        // reaches TwitterAuthManager.
        handleIntent(intent)
        lifecycleScope.launch {
            versionService.checkVersionSilent(this@MainActivity)
        }
        lifecycleScope.launch {
            // repeatOnLifecycle cancels pollExchangeRate when the activity drops below STARTED and
            // calls it again on each return to STARTED, so polling stops in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pollExchangeRate()
            }
        }
        enableEdgeToEdge()
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Before the preferences are ready, DARK is forced so the launch screen does not
            // follow an unloaded default theme.
            val effectiveTheme = if (uiState.isReady) uiState.themeMode else ThemeMode.DARK
            val isDarkTheme = isDalvoVexDarkTheme(effectiveTheme)

            // Keyed on both values so the global night mode is updated once readiness arrives and
            // again on each theme change; for example, SYSTEM maps to MODE_NIGHT_FOLLOW_SYSTEM,
            // and the comparison skips the call when that mode is already set.
            LaunchedEffect(uiState.isReady, effectiveTheme) {
                if (uiState.isReady) {
                    val targetNightMode = effectiveTheme.toAppCompatNightMode()
                    if (AppCompatDelegate.getDefaultNightMode() != targetNightMode) {
                        AppCompatDelegate.setDefaultNightMode(targetNightMode)
                    }
                }
            }

            val language = AppLanguage.fromLanguageTag(uiState.languageTag)
            val baseContext = LocalContext.current
            // Keyed on the language tag, so the themed, locale-overridden wrapper is rebuilt only
            // when the language or base context changes, not on every recomposition.
            val localizedContext = remember(baseContext, language.languageTag) {
                baseContext.localized(language)
            }
            // Copied so that composables reading LocalConfiguration see the same overridden locale
            // as resources loaded through LocalContext.
            val localizedConfiguration = remember(localizedContext) {
                Configuration(localizedContext.resources.configuration)
            }

            // Runs after every successful composition. It keeps the JVM default locale in line
            // with the chosen language and uses dark system-bar icons only when the theme is
            // light.
            SideEffect {
                Locale.setDefault(language.toLocale())
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    isAppearanceLightStatusBars = !isDarkTheme
                    isAppearanceLightNavigationBars = !isDarkTheme
                }
            }

            CompositionLocalProvider(
                LocalContext provides localizedContext,
                LocalConfiguration provides localizedConfiguration,
                LocalUserPreferences provides uiState.userPreferences,
            ) {
                DalvoVexTheme(
                    themeMode = effectiveTheme,
                ) {
                    // The launch screen is shown only while this flag is false.
                    var launchScreenFinished by rememberSaveable {
                        mutableStateOf(false)
                    }

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // DalvoVexApp is not composed until state is ready; a plain background fills
                        // the screen meanwhile.
                        if (uiState.isReady) {
                            DalvoVexApp(
                                loginGuard = viewModel.loginGuard,
                                sessionManager = viewModel.sessionManager,
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colorScheme.background),
                            )
                        }

                        // Placed after the app content in the Box, so it draws over it. Setting
                        // the flag through onReady removes the launch screen for good.
                        if (!launchScreenFinished) {
                            DalvoVexLaunchScreen(
                                isReady = uiState.isReady,
                                onReady = { launchScreenFinished = true },
                            )
                        }

                        // Composed last, so toasts draw above both the app and the launch screen.
                        DalvoVexToastHost()
                    }
                }
            }
        }
    }

    private fun initSocket() {
        SocketIOClient.getInstance().connect()
    }

    override fun onStart() {
        super.onStart()
        initSocket()
    }

    /**
     * Pairs with the connect in onStart, so the socket stays connected only while the activity is
     * started.
     */
    override fun onStop() {
        SocketIOClient.getInstance().disconnect()
        super.onStop()
    }

    override fun onDestroy() {
        SocketIOClient.getInstance().disconnect()
        super.onDestroy()
    }

    /**
     * Intents delivered to an existing instance go through the same callback check as the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent or one with no data URI returns without effect.
        val data = intent?.data ?: return
        // Two URI shapes are accepted: the relay host with any scheme, or the dalvovex scheme with
        // host v2. In both cases the path must contain twitter-callback.
        if (
            (data.host == "login-relay.example" && data.path?.contains("twitter-callback") == true) ||
            (data.scheme == "dalvovex" &&
                data.host == "v2" &&
                data.path?.contains("twitter-callback") == true)
        ) {
            val code = data.getQueryParameter("code")
            // A missing or blank code is ignored, so TwitterAuthManager is never called without a
            // code.
            if (!code.isNullOrBlank()) {
                TwitterAuthManager.onCallbackReceived(code)
            }
        }
    }
}

/** 以应用主题包裹当前上下文，并用指定语言覆盖其配置。 */
private fun Context.localized(language: AppLanguage): Context {
    val locale = language.toLocale()
    // The configuration is copied so the receiver's own resources keep their original locale.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    // A single-entry LocaleList means resource lookup uses only this locale and none from the
    // device's list.
    configuration.setLocales(LocaleList(locale))
    val wrapper = ContextThemeWrapper(this, R.style.Theme_DalvoVex)
    // applyOverrideConfiguration has to be called before the wrapper's resources are first used,
    // which is why it follows construction directly.
    wrapper.applyOverrideConfiguration(configuration)
    return wrapper
}

/**
 * This is built from localeTag, while the remember key in setContent uses languageTag.
 */
private fun AppLanguage.toLocale(): Locale = Locale.forLanguageTag(localeTag)

/** 把应用主题模式映射为 AppCompat 的夜间模式值。 */
private fun ThemeMode.toAppCompatNightMode(): Int = when (this) {
    ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
    ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
    ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
}
