/*
 * Supported app languages, each with a short tag, a button label and a locale tag, plus cycling
 * and tag lookup.
 */
package com.dalvovex.wufang.core.model

enum class AppLanguage(
    val languageTag: String,
    val buttonText: String,
    val localeTag: String,
) {
    SIMPLIFIED_CHINESE(
        languageTag = "ZH-SC",
        buttonText = "中",
        localeTag = "zh-CN",
    ),
    ENGLISH(
        languageTag = "EN",
        buttonText = "EN",
        localeTag = "en",
    ),
    TRADITIONAL_CHINESE(
        languageTag = "ZH-TC",
        buttonText = "繁",
        localeTag = "zh-HK",
    ),
    ;

    fun next(): AppLanguage {
        val entries = AppLanguage.entries
        // Wraps around by declaration order, so TRADITIONAL_CHINESE (ordinal 2) gives (2+1)%3 = 0,
        // SIMPLIFIED_CHINESE; reordering entries changes the cycle.
        return entries[(ordinal + 1) % entries.size]
    }

    companion object {
        val DEFAULT = SIMPLIFIED_CHINESE

        fun fromLanguageTag(languageTag: String?): AppLanguage {
            if (languageTag.isNullOrBlank()) {
                return DEFAULT
            }
            // Matches either tag case-insensitively, so "en" and "zh-hk" both resolve; unknown
            // tags fall back to DEFAULT.
            return entries.firstOrNull { language ->
                language.languageTag.equals(languageTag, ignoreCase = true) ||
                    language.localeTag.equals(languageTag, ignoreCase = true)
            } ?: DEFAULT
        }
    }
}
