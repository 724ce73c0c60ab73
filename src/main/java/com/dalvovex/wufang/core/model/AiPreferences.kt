/*
 * Immutable holder of AI settings: only aiCount and aiLimit must be supplied, and the index fields
 * are plain Ints with no range checking.
 */
package com.dalvovex.wufang.core.model

data class AiPreferences(
    val aiCount: Int,
    val aiLimit: Int,
    val sessionMode: Int = 0,
    val aiResponseLanguageIndex: Int = 0,
    val autoTranslate: Boolean = true,
    val termGlossary: Boolean = true,
    val styleIndex: Int = 0,
    val contextAssociate: Boolean = true,
    val followUpSuggest: Boolean = true,
    val dataSourceCite: Boolean = true,
    val historyRetentionIndex: Int = 2,
    val allowImproveAI: Boolean = true,
)
