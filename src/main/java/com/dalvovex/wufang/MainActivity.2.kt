package com.dalvovex.wufang

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatDelegate
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ThemeMode
import java.util.Locale

/** 以应用主题包裹当前上下文，并用指定语言覆盖其配置。 */
private fun Context.localized(language: AppLanguage): Context {
    val locale = language.toLocale()
    // Copies the current configuration so density, night mode and the rest still follow the
    // device; only the locale is replaced.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    configuration.setLocales(LocaleList(locale))
    val wrapper = ContextThemeWrapper(this, R.style.Theme_DalvoVex)
    // This has to happen before the wrapper's resources are first read; ContextThemeWrapper throws
    // if an override is applied after that.
    wrapper.applyOverrideConfiguration(configuration)
    return wrapper
}

private fun AppLanguage.toLocale(): Locale = Locale.forLanguageTag(localeTag)

/** 把应用主题模式映射为 AppCompat 的夜间模式值。 */
private fun ThemeMode.toAppCompatNightMode(): Int = when (this) {
    ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
    ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
    ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
}
