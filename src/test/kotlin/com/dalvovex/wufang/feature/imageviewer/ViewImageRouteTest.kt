/*
 * Shows ViewImageRoute in the app theme, with payloads that are JSON arrays of URLs on a local
 * MockWebServer. The page counter reads index over count, and a swipe moves to the next page even
 * when both entries are the same URL. An empty payload shows the placeholder text. Saving goes
 * through the Robolectric shadow content resolver, and the test checks the single insert's URI,
 * the bytes written to the stream registered in setUp, and the toast shown.
 */
package com.dalvovex.wufang.feature.imageviewer

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The image viewer: pages of the payload's images, and "save" copying the shown image into the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewImageRouteTest {
    /**
     * This buffer receives whatever the route writes to the gallery row.
     */
    private val written = ByteArrayOutputStream()
    /**
     * As a getter, the resolver is read from the application context at each use.
     */
    private val resolver get() = ApplicationProvider.getApplicationContext<Context>().contentResolver

    // v2 rule: effects resume on the test's main thread, as they do on the app's main thread.
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The shadow resolver stands for the media store: inserts are recorded, row 1's stream is ours.
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun savesTheShownImageIntoTheGallery() {
        val image = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 1, 2, 3)
        // Three identical replies are queued, and MockWebServer hands them out in order whatever
        // the path, so every fetch, for display or for saving, gets these bytes.
        repeat(3) { server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(image))) }
        val first = server.url("/a.png").toString()
        val second = server.url("/b.png").toString()
        rule.setContent {
            DalvoVexTheme { ViewImageRoute(payload = "[\"$first\", \"$second\"]", onBack = {}) }
        }
        rule.onNodeWithText("1/2").assertExists()

        rule.onNodeWithContentDescription("保存").performClick()
        // Waiting on either toast ends the wait on whichever arrives, so the next line reports the
        // wrong one instead of timing out.
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() in setOf("hardcoded_cn_3241", "hardcoded_cn_3242") }
        assertEquals("hardcoded_cn_3241", ShadowToast.getTextOfLatestToast())

        // Exactly one insert is made, into the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(resolver).insertStatements.single().uri)
        // The gallery copy must match what the server sent, byte for byte.
        assertEquals(image.toList(), written.toByteArray().toList())
        // This drains every recorded request, and the first page's URL must be among them.
        val paths = List(server.requestCount) { server.takeRequest().path }
        assert("/a.png" in paths)
    }

    @Test
    fun theSameImageTwiceIsSwipedToItsSecondPage() {
        repeat(2) { server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(byteArrayOf(1, 2, 3)))) }
        val url = server.url("/a.png").toString()
        rule.setContent { DalvoVexTheme { ViewImageRoute(payload = "[\"$url\", \"$url\"]", onBack = {}) } }
        rule.onNodeWithText("1/2").assertExists()

        // A left swipe on the root moves the pager forward one page.
        rule.onRoot().performTouchInput { swipeLeft() }
        rule.waitForIdle()
        rule.onNodeWithText("2/2").assertExists()
    }

    @Test
    fun emptyPayloadShowsTheNoImageText() {
        rule.setContent { DalvoVexTheme { ViewImageRoute(payload = "", onBack = {}) } }
        rule.onNodeWithText("hardcoded_cn_2216").assertExists()
    }
}
