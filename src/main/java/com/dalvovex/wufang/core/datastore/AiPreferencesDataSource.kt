/*
 * Exposes AI-related settings kept in a Preferences DataStore as one Flow of AiPreferences, and
 * writes each setting back with its own edit call. Reads go through aiPreferences, which turns a
 * read IOException into an empty preference set and fills every absent key with a fixed default.
 * The quota setter returns at once and writes on its own IO scope, while every other setter
 * suspends until its edit finishes. PreferencesKeys holds the keys that both the reader and the
 * writers use.
 */
package com.dalvovex.wufang.core.datastore

import com.dalvovex.wufang.di.AiPreferencesStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.dalvovex.wufang.core.model.AiPreferences
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * AI 相关偏好（额度、AI 设置项）。
 */
@Singleton
class AiPreferencesDataSource @Inject constructor(
    @AiPreferencesStore private val dataStore: DataStore<Preferences>
) {

    /**
     * SupervisorJob keeps one failed quota write from cancelling the scope, so later setAiQuota
     * launches still run; nothing shown cancels it, so it lives as long as this singleton.
     */
    private val persistenceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each collector gets the current stored values, then a new AiPreferences after every edit;
     * for example, with nothing stored it emits aiCount 0, aiLimit 0, historyRetentionIndex 2 and
     * every boolean true.
     */
    val aiPreferences: Flow<AiPreferences> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // After this substitute emission the upstream has ended, so the collector gets one
                // all-defaults value and then sees no later changes.
                emit(emptyPreferences())
            } else {
                // Only IOException is absorbed; any other failure reaches the collector.
                throw exception
            }
        }
        .map { preferences ->
            AiPreferences(
                aiCount = preferences[PreferencesKeys.AI_COUNT] ?: 0,
                aiLimit = preferences[PreferencesKeys.AI_LIMIT] ?: 0,
                sessionMode = preferences[PreferencesKeys.SESSION_MODE] ?: 0,
                aiResponseLanguageIndex = preferences[PreferencesKeys.AI_RESPONSE_LANGUAGE_INDEX] ?: 0,
                autoTranslate = preferences[PreferencesKeys.AUTO_TRANSLATE] ?: true,
                termGlossary = preferences[PreferencesKeys.TERM_GLOSSARY] ?: true,
                styleIndex = preferences[PreferencesKeys.STYLE_INDEX] ?: 0,
                contextAssociate = preferences[PreferencesKeys.CONTEXT_ASSOCIATE] ?: true,
                followUpSuggest = preferences[PreferencesKeys.FOLLOW_UP_SUGGEST] ?: true,
                dataSourceCite = preferences[PreferencesKeys.DATA_SOURCE_CITE] ?: true,
                historyRetentionIndex = preferences[PreferencesKeys.HISTORY_RETENTION_INDEX] ?: 2,
                allowImproveAI = preferences[PreferencesKeys.ALLOW_IMPROVE_AI] ?: true
            )
        }

    /**
     * Not suspend, so the caller cannot wait for the write or see its failure; both keys change in
     * a single edit, so observers never see a new count paired with an old limit.
     */
    fun setAiQuota(aiCount: Int, limit: Int) {
        persistenceScope.launch {
            dataStore.edit { preferences ->
                preferences[PreferencesKeys.AI_COUNT] = aiCount
                preferences[PreferencesKeys.AI_LIMIT] = limit
            }
        }
    }

    /**
     * This and the setters below suspend until DataStore has persisted the change, and a write
     * failure is thrown to the caller.
     */
    suspend fun setSessionMode(mode: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SESSION_MODE] = mode
        }
    }

    suspend fun setAiResponseLanguageIndex(index: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.AI_RESPONSE_LANGUAGE_INDEX] = index
        }
    }

    suspend fun setAutoTranslate(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.AUTO_TRANSLATE] = enabled
        }
    }

    suspend fun setTermGlossary(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.TERM_GLOSSARY] = enabled
        }
    }

    suspend fun setStyleIndex(index: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.STYLE_INDEX] = index
        }
    }

    suspend fun setContextAssociate(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CONTEXT_ASSOCIATE] = enabled
        }
    }

    suspend fun setFollowUpSuggest(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.FOLLOW_UP_SUGGEST] = enabled
        }
    }

    suspend fun setDataSourceCite(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.DATA_SOURCE_CITE] = enabled
        }
    }

    suspend fun setHistoryRetentionIndex(index: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.HISTORY_RETENTION_INDEX] = index
        }
    }

    suspend fun setAllowImproveAI(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ALLOW_IMPROVE_AI] = enabled
        }
    }

    /**
     * These strings are the stored names, so renaming one leaves the old value unread and the flow
     * falls back to that field's default.
     */
    private object PreferencesKeys {
        val AI_COUNT = intPreferencesKey("ai_count")
        val AI_LIMIT = intPreferencesKey("ai_limit")
        val SESSION_MODE = intPreferencesKey("session_mode")
        val AI_RESPONSE_LANGUAGE_INDEX = intPreferencesKey("ai_response_language_index")
        val AUTO_TRANSLATE = booleanPreferencesKey("auto_translate")
        val TERM_GLOSSARY = booleanPreferencesKey("term_glossary")
        val STYLE_INDEX = intPreferencesKey("style_index")
        val CONTEXT_ASSOCIATE = booleanPreferencesKey("context_associate")
        val FOLLOW_UP_SUGGEST = booleanPreferencesKey("follow_up_suggest")
        val DATA_SOURCE_CITE = booleanPreferencesKey("data_source_cite")
        val HISTORY_RETENTION_INDEX = intPreferencesKey("history_retention_index")
        val ALLOW_IMPROVE_AI = booleanPreferencesKey("allow_improve_ai")
    }
}
