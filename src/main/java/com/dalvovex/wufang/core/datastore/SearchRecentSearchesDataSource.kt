/*
 * Stores the recent search list as one JSON array string in a preferences DataStore and exposes it
 * as a Flow. Writes trim entries, drop blanks and remove case-insensitive duplicates before
 * encoding. Reads decode and normalize again, so malformed or hand-edited data still yields a
 * clean list. Saving an empty list removes the key instead of storing an empty array.
 */
package com.dalvovex.wufang.core.datastore

import com.dalvovex.wufang.di.UserPreferencesStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.json.JSONArray

class SearchRecentSearchesDataSource @Inject constructor(
    @UserPreferencesStore private val dataStore: DataStore<Preferences>,
) {
    private object PreferencesKeys {
        val RECENT_SEARCHES = stringPreferencesKey("search_recent_searches")
    }

    val recentSearches: Flow<List<String>> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // An IO failure while reading yields an empty list instead of ending the flow, and
                // any other exception still propagates.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            preferences[PreferencesKeys.RECENT_SEARCHES].orEmpty().decodeRecentSearches()
        }

    suspend fun saveRecentSearches(keywords: List<String>) {
        val normalized = keywords.normalizedRecentSearches()
        dataStore.edit { preferences ->
            if (normalized.isEmpty()) {
                preferences.remove(PreferencesKeys.RECENT_SEARCHES)
            } else {
                preferences[PreferencesKeys.RECENT_SEARCHES] = normalized.encodeRecentSearches()
            }
        }
    }

    suspend fun clearRecentSearches() {
        dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.RECENT_SEARCHES)
        }
    }
}

private fun List<String>.normalizedRecentSearches(): List<String> {
    return asSequence()
        .map(String::trim)
        .filter(String::isNotBlank)
        .distinctBy { it.lowercase(Locale.ROOT) }
        .toList()
}

private fun List<String>.encodeRecentSearches(): String {
    return JSONArray().apply {
        this@encodeRecentSearches.forEach(::put)
    }.toString()
}

private fun String.decodeRecentSearches(): List<String> {
    if (isBlank()) {
        return emptyList()
    }
    // Any parse error gives an empty list, and elements that are not strings are turned into text
    // before blanks are filtered out.
    return runCatching {
        val array = JSONArray(this)
        buildList(array.length()) {
            for (index in 0 until array.length()) {
                add(array.optString(index))
            }
        }.normalizedRecentSearches()
    }.getOrDefault(emptyList())
}
