/*
 * Runs four DataStore-backed sources against preference files in a temporary directory. Each test
 * writes values and reads back the first emission of the source's flow. store() gives every source
 * its own file under dir, and all of them run on one IO scope. tearDown cancels that scope before
 * deleting the directory, so no store is left writing into removed files. The assertions cover
 * defaults, fallbacks on blank input, clearing with null, and the trimming and de-duplication of
 * recent searches.
 */
package com.dalvovex.wufang.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.data.remote.dto.MembershipDto
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The DataStore sources on real preference files: write, read back, clear. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataSourcesTest {
    /**
     * SupervisorJob keeps a failure in one store's coroutine from cancelling the others that share
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dir: File = Files.createTempDirectory("ds").toFile()

    /**
     * Each name maps to its own .preferences_pb file, so the sources in one test never share keys.
     */
    private fun store(name: String): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(scope = scope) { File(dir, "$name.preferences_pb") }

    @After
    fun tearDown() {
        scope.cancel()
        dir.deleteRecursively()
    }

    @Test
    fun userPreferencesStoreValuesAndFallBackOnBlank() = runBlocking {
        val source = UserPreferencesDataSource(store("prefs"))
        // No write has happened yet, but timezone already reads Asia/Shanghai, so the source
        // supplies a default when the key is absent.
        assertEquals("Asia/Shanghai", source.userPreferences.first().timezone)

        source.setThemeMode(ThemeMode.DARK)
        // The unit passed is empty and the read below expects "$", so an empty unit is replaced by
        // a fallback instead of being stored.
        source.setCurrencyCode("EUR", "")
        source.setLanguageTag("ZH-TC")
        // A whitespace-only timezone is expected to be ignored, which leaves the default seen
        // above.
        source.setTimezone(" ")
        val read = source.userPreferences.first()

        assertEquals(ThemeMode.DARK, read.themeMode)
        assertEquals("EUR", read.currencyCode)
        assertEquals("$", read.currencyUnit)
        assertEquals("ZH-TC", read.languageTag)
        assertEquals("Asia/Shanghai", read.timezone)

        // Passing null removes the tag, so the read returns null instead of the earlier "ZH-TC".
        source.setLanguageTag(null)
        assertNull(source.userPreferences.first().languageTag)
    }

    @Test
    fun userInfoIsSavedReadAndCleared() = runBlocking {
        val source = UserInfoDataSource(store("info"))
        assertNull(source.userInfo.first())

        // The DTO is written with uid and read back as userId, so the source maps between the DTO
        // and its own model.
        source.saveUserInfo(UserInfoDto(uid = "9", nickname = "Ann", membership = MembershipDto(planCode = "pro")))
        val read = source.userInfo.first()!!
        assertEquals("9", read.userId)
        assertEquals("Ann", read.nickname)
        assertEquals("pro", read.membership?.planCode)

        source.clearUserInfo()
        assertNull(source.userInfo.first())
    }

    @Test
    fun aiPreferencesAndRecentSearchesRoundTrip() = runBlocking {
        val ai = AiPreferencesDataSource(store("ai"))
        ai.setSessionMode(2)
        ai.setAutoTranslate(false)
        val aiRead = ai.aiPreferences.first()
        assertEquals(2, aiRead.sessionMode)
        assertEquals(false, aiRead.autoTranslate)
        // historyRetentionIndex was never set, so 2 is the value it falls back to.
        assertEquals(2, aiRead.historyRetentionIndex)

        val searches = SearchRecentSearchesDataSource(store("search"))
        // Trace: " Kotlin" trims to "Kotlin". "kotlin" equals it ignoring case and is dropped. " "
        // is blank and dropped. "BTC" is kept. That leaves [Kotlin, BTC], with the first spelling
        // winning.
        searches.saveRecentSearches(listOf(" Kotlin", "kotlin", " ", "BTC"))
        assertEquals(listOf("Kotlin", "BTC"), searches.recentSearches.first())
        searches.clearRecentSearches()
        assertTrue(searches.recentSearches.first().isEmpty())
    }
}
