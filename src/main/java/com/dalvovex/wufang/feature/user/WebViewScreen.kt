/*
 * Shows a full-screen page with a toolbar above an embedded Android WebView. The incoming url is
 * combined with the chosen language, the currency code from the main view model's state, the
 * dark-theme flag and the settings view model's current token to build the address that is loaded.
 * That address is recomputed only when url, language, currency or theme changes. The WebView comes
 * from a remembered factory, and a remembered update lambda repaints its background and loads the
 * address when it differs from the current page. Page titles reported by the WebView go into a
 * shared state that the toolbar reads.
 */
package com.dalvovex.wufang.feature.user

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.MainViewModel
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.LocalUserPreferences
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.web.base.WebViewConfigurator
import androidx.compose.runtime.Composable

@Composable
internal fun WebViewScreen(
    url: String?,
    onBack: () -> Unit,
    mainViewModel: MainViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val colors = DalvovexColor.colors
    val isDarkTheme = DalvovexColor.isDarkTheme
    val layoutUiState by mainViewModel.uiState.collectAsStateWithLifecycle()
    val userPreferences = LocalUserPreferences.current
    // The stored preference tag is mapped through AppLanguage, so the URL gets the tag of the
    // matched language value rather than the raw string.
    val languageTag = AppLanguage.fromLanguageTag(userPreferences.languageTag).languageTag
    // Starts empty, so the toolbar title stays blank until the first non-blank page title arrives
    // from the chrome client.
    val webTitle = remember { mutableStateOf<String>("") }
    // Stays null when url is null, and then the update lambda never loads anything.
    val resolvedUrl = remember(url, languageTag, layoutUiState.currencyCode, isDarkTheme) {
        url?.formatWebViewUrl(
            languageTag = languageTag,
            currencyCode = layoutUiState.currencyCode,
            isDarkTheme = isDarkTheme,
            token = settingsViewModel.currentToken()
        )
    }
    val backgroundColor = colors.bg3
    val backgroundArgb = backgroundColor.toArgb()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        DalvoVexToolBar(
            title = webTitle.value,
            onBackClick = onBack,
            backgroundColor = backgroundColor
        )

        // Uses the composition's context rather than the lambda's parameter. The plain
        // WebViewClient keeps link navigation inside the view instead of handing it to another
        // app.
        val factory = remember(context, backgroundArgb) {
            { _: Context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = WebViewClient()
                    webChromeClient = object : WebChromeClient() {
                        override fun onReceivedTitle(view: WebView?, title: String?) {
                            super.onReceivedTitle(view, title)
                            // Null or blank titles are skipped, so the toolbar keeps the last real
                            // title.
                            if (!title.isNullOrBlank()) {
                                webTitle.value = title
                            }
                        }
                    }
                    settings.javaScriptEnabled = true
                    // Fills the view with the theme background until the page draws its own
                    // content.
                    setBackgroundColor(backgroundArgb)
                }
            }
        }
        // Comparing view.url with resolvedUrl stops repeated update calls from reloading the same
        // page. After a theme switch, for example, the new address differs and a fresh load
        // starts.
        val update = remember(backgroundArgb, resolvedUrl) {
            { view: WebView ->
                view.setBackgroundColor(backgroundArgb)
                if (resolvedUrl != null && view.url != resolvedUrl) {
                    view.loadUrl(resolvedUrl)
                }
            }
        }

        AndroidView(
            factory = factory,
            modifier = Modifier.fillMaxSize(),
            update = update
        )
    }
}

/**
 * Lets the composable call this on the nullable url with the safe-call operator. The receiver is
 * passed on as baseUrl.
 */
private fun String.formatWebViewUrl(
    languageTag: String,
    currencyCode: String,
    isDarkTheme: Boolean,
    token: String?
): String = WebViewConfigurator.formatHybridWebUrl(
    baseUrl = this,
    languageTag = languageTag,
    currencyCode = currencyCode,
    isDarkTheme = isDarkTheme,
    token = token
)
