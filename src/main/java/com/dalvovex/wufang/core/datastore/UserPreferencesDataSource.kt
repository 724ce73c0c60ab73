/*
 * Reads and writes the app's user settings in a Preferences DataStore. userPreferences turns each
 * stored snapshot into a UserPreferences, filling in a default for every missing key. Each setter
 * runs one DataStore edit transaction that writes one or a few keys. Reads and writes both take
 * their keys from PreferencesKeys, so they agree on key names and value types. The flow and the
 * setters share nothing but the DataStore, so calls can come in any order.
 */
package com.dalvovex.wufang.core.datastore

import com.dalvovex.wufang.di.UserPreferencesStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalvovex.wufang.core.model.ReaderTagSettings
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.model.UserPreferences
import com.dalvovex.wufang.core.model.toFontSizeStr
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class UserPreferencesDataSource @Inject constructor(
    @UserPreferencesStore private val dataStore: DataStore<Preferences>,
) {
    /**
     * This flow emits a complete UserPreferences for every DataStore snapshot. Each field falls
     * back to its default when its key is absent, so an empty store gives DARK theme, first launch
     * true, compact view true, BTC to USD, and font size "standard".
     */
    val userPreferences: Flow<UserPreferences> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // A read IOException is replaced by an empty snapshot, so collectors receive all
                // defaults instead of a failed flow. Any other exception is rethrown and still
                // ends collection.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            UserPreferences(
                themeMode = preferences.themeMode(),
                languageTag = preferences[PreferencesKeys.LANGUAGE_TAG],
                timezone = preferences[PreferencesKeys.TIMEZONE] ?: DEFAULT_TIMEZONE,
                currencyCode = preferences[PreferencesKeys.CURRENCY_CODE] ?: DEFAULT_CURRENCY_CODE,
                currencyUnit = preferences[PreferencesKeys.CURRENCY_UNIT] ?: DEFAULT_CURRENCY_UNIT,
                marketHabits = preferences[PreferencesKeys.MARKET_HABITS] ?: DEFAULT_MARKET_HABITS,
                isFirstLaunch = preferences[PreferencesKeys.IS_FIRST_LAUNCH] ?: true,
                activitiesCompactView = preferences[PreferencesKeys.ACTIVITIES_COMPACT_VIEW] ?: true,
                exchangeRateFromCurrency = preferences[PreferencesKeys.EXCHANGE_RATE_FROM_CURRENCY] ?: "BTC",
                exchangeRateToCurrency = preferences[PreferencesKeys.EXCHANGE_RATE_TO_CURRENCY] ?: "USD",
                readerFontSize = preferences[PreferencesKeys.READER_FONT_SIZE] ?: "standard",
                readerTagSettings = ReaderTagSettings(
                    showToken = preferences[PreferencesKeys.READER_SHOW_TOKEN] ?: true,
                    showTopic = preferences[PreferencesKeys.READER_SHOW_TOPIC] ?: true,
                    showSentiment = preferences[PreferencesKeys.READER_SHOW_SENTIMENT] ?: true,
                    showAiQuery = preferences[PreferencesKeys.READER_SHOW_AI_QUERY] ?: true,
                ),
            )
        }

    suspend fun setThemeMode(themeMode: ThemeMode) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.THEME_MODE] = themeMode.name
        }
    }

    /**
     * A null or blank tag removes the key instead of storing it. The flow then reports a null
     * languageTag, never an empty string from this setter.
     */
    suspend fun setLanguageTag(languageTag: String?) {
        dataStore.edit { preferences ->
            if (languageTag.isNullOrBlank()) {
                preferences.remove(PreferencesKeys.LANGUAGE_TAG)
            } else {
                preferences[PreferencesKeys.LANGUAGE_TAG] = languageTag
            }
        }
    }

    /**
     * Blank input stores DEFAULT_TIMEZONE explicitly, so this setter never writes a blank
     * timezone.
     */
    suspend fun setTimezone(timezone: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.TIMEZONE] = timezone.ifBlank { DEFAULT_TIMEZONE }
        }
    }

    suspend fun setCurrencyCode(currencyCode: String, currencyUnit: String) {
        // Code and unit are written in the same edit, so a collector never sees one updated
        // without the other. Each blank value falls back on its own: for example, ("", "€") stores
        // USD with €.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENCY_CODE] = currencyCode.ifBlank { DEFAULT_CURRENCY_CODE }
            preferences[PreferencesKeys.CURRENCY_UNIT] = currencyUnit.ifBlank { DEFAULT_CURRENCY_UNIT }
        }
    }

    suspend fun setMarketHabits(marketHabits: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MARKET_HABITS] = marketHabits.ifBlank { DEFAULT_MARKET_HABITS }
        }
    }

    /**
     * This setter only ever writes false. Nothing here writes true back, so the flow reports a
     * first launch again only if the key is absent.
     */
    suspend fun setFirstLaunchComplete() {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_FIRST_LAUNCH] = false
        }
    }

    suspend fun setActivitiesCompactView(isCompact: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ACTIVITIES_COMPACT_VIEW] = isCompact
        }
    }

    /**
     * Both values are stored exactly as given, blank included. The BTC and USD defaults in the
     * flow apply only while a key is absent.
     */
    suspend fun setExchangeRateCurrencies(from: String, to: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.EXCHANGE_RATE_FROM_CURRENCY] = from
            preferences[PreferencesKeys.EXCHANGE_RATE_TO_CURRENCY] = to
        }
    }

    /**
     * The string is stored as given. The flow falls back to "standard" only when the key is
     * missing.
     */
    suspend fun setReaderFontSize(size: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.READER_FONT_SIZE] = size }
    }

    /** Int 字号转换为 String 后保存 */
    suspend fun setReaderFontSize(appSize: Int) {
        setReaderFontSize(appSize.toFontSizeStr())
    }

    /**
     * All four flags are written in one edit, so collectors always see a consistent set of tag
     * settings.
     */
    suspend fun setReaderTagSettings(settings: ReaderTagSettings) {
        dataStore.edit { p ->
            p[PreferencesKeys.READER_SHOW_TOKEN] = settings.showToken
            p[PreferencesKeys.READER_SHOW_TOPIC] = settings.showTopic
            p[PreferencesKeys.READER_SHOW_SENTIMENT] = settings.showSentiment
            p[PreferencesKeys.READER_SHOW_AI_QUERY] = settings.showAiQuery
        }
    }

    /**
     * A missing key yields DARK. A stored name that matches no ThemeMode constant makes valueOf
     * throw, and runCatching also turns that into DARK.
     */
    private fun Preferences.themeMode(): ThemeMode {
        return runCatching {
            ThemeMode.valueOf(this[PreferencesKeys.THEME_MODE] ?: ThemeMode.DARK.name)
        }.getOrDefault(ThemeMode.DARK)
    }

    /**
     * Each string here names the stored entry and each key fixes its value type. If a name
     * changes, the value stored under the old name is no longer read, and the flow falls back to
     * the default.
     */
    private object PreferencesKeys {
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val LANGUAGE_TAG = stringPreferencesKey("language_tag")
        val TIMEZONE = stringPreferencesKey("timezone")
        val CURRENCY_CODE = stringPreferencesKey("currency_code")
        val CURRENCY_UNIT = stringPreferencesKey("currency_unit")
        val MARKET_HABITS = stringPreferencesKey("market_habits")
        val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
        val ACTIVITIES_COMPACT_VIEW = booleanPreferencesKey("activities_compact_view")
        val EXCHANGE_RATE_FROM_CURRENCY = stringPreferencesKey("exchange_rate_from_currency")
        val EXCHANGE_RATE_TO_CURRENCY = stringPreferencesKey("exchange_rate_to_currency")
        val READER_FONT_SIZE = stringPreferencesKey("reader_font_size")
        val READER_SHOW_TOKEN = booleanPreferencesKey("reader_show_token")
        val READER_SHOW_TOPIC = booleanPreferencesKey("reader_show_topic")
        val READER_SHOW_SENTIMENT = booleanPreferencesKey("reader_show_sentiment")
        val READER_SHOW_AI_QUERY = booleanPreferencesKey("reader_show_ai_query")
    }

    /**
     * These constants serve both as the flow's fallbacks for missing keys and as the setters'
     * substitutes for blank input, so editing one changes both behaviours.
     */
    companion object {
        const val DEFAULT_TIMEZONE = "Asia/Shanghai"
        const val DEFAULT_CURRENCY_CODE = "USD"
        const val DEFAULT_CURRENCY_UNIT = "$"
        const val DEFAULT_MARKET_HABITS = "绿涨红跌 . K/M/B . 10s"
    }
}
