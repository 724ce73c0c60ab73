/*
 * Tests the comment list, mention picker, image attachment and share sheet of the exchange detail
 * page through DetailTestEnv. env.serve sets what a path answers, and env.requests holds request
 * lines such as "GET /path?query" that the assertions search, with env.requested checking for a
 * single line. showExchange serves the exchange info, share config and a first comment page,
 * builds ExchangeDetailViewModel for binance and waits for the first comment, so every test starts
 * from a rendered list. Tests that post, like or upload call env.login before the page is shown.
 */
package com.dalvovex.wufang.feature.market

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The comments, mention search, image upload and share sheet every market detail page shares
 * (MarketDetailCommentViewModel, MarketDetailScaffold), shown here on the exchange page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketDetailCommentsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = DetailTestEnv()

    @After
    fun tearDown() = env.close()

    /**
     * Builds one comment with a fixed like_count of 3 and author Ann; extra is pasted in after the
     * user object, so it must begin with a comma, as the reply_count and replies strings below do.
     */
    private fun comment(id: Int, text: String, extra: String = "") =
        """{"id":$id,"content_type":"exchange","content":"$text","like_count":3,"user":{"name":"Ann"}$extra}"""

    /**
     * Sets count and root_count to the same value; with count 2 and only one comment shown, the
     * list offers a further page whose text carries the 2.
     */
    private fun page(count: Int, vararg comments: String) = """{"count":$count,"root_count":$count,"list":[${comments.joinToString(",")}]}"""

    private fun showExchange() {
        env.serve("v2/exchanges/info", """{"id":"binance","name":"Binance","digest":"Largest venue"}""")
        env.serve("v2/config/share", """{"title":"Binance on DalvoVex","url":"http://127.0.0.1/s/binance"}""")
        // Comment 7 claims reply_count 5 but carries just one reply (8), which is why a
        // view-all-replies action with 5 appears later.
        env.serve("v2/content-comment/list", page(2, comment(7, "Deep liquidity", ""","reply_count":5,"replies":[${comment(8, "Agreed")}]""")))
        val viewModel = ExchangeDetailViewModel(env.args("exchangeId" to "binance"), env.market, env.users, env.bed.sessionManager, env.rates)
        rule.showPage { ExchangeDetailRoute(onBack = {}, onLogin = {}, viewModel = viewModel) }
        rule.waitForText("Deep liquidity")
    }

    @Test
    fun listSortLoadMoreAndReplies() {
        showExchange()
        // The first load asks for the latest sort, page 1 and page_size 10 for this exchange id
        // and content type.
        assertTrue(env.requests.toString(), env.requested("GET /v2/content-comment/list?id=binance&content_type=exchange&sort=latest&page=1&page_size=10"))

        // This answer is meant for requests whose query carries sort=hot, so Hot take appearing
        // shows that the hot tab changed the sort.
        env.serve("v2/content-comment/list", page(2, comment(9, "Hot take")), query = "sort=hot")
        rule.onNodeWithText("sector_comment_hot").tap()
        rule.waitForText("Hot take")

        // With count 2 and one comment shown, the text with the count 2 offers more, and tapping
        // it asks for page 2 of the hot sort.
        env.serve("v2/content-comment/list", page(2, comment(10, "Second page")), query = "sort=hot&page=2&")
        rule.onNodeWithText("查看全部 2 条评论").tap()
        rule.waitForText("Second page")
        // Page 2 is appended: the first page's comment stays in the list.
        rule.onNodeWithText("Hot take").assertExists()

        // The replies answer for root comment 7 carries reply 12, which the list never held, so
        // seeing it proves the replies sheet made its own request.
        env.serve("v2/content-comment/list", page(1, comment(7, "Deep liquidity", ""","replies":[${comment(12, "Fifth reply")}]""")), query = "root_comment_id=7")
        // Switching back to latest reloads the first page, where comment 7 again reports
        // reply_count 5.
        rule.onNodeWithText("sector_comment_latest").tap()
        rule.waitForText("sector_view_all_comments 5")
        rule.onNodeWithText("sector_view_all_comments 5").tap()
        rule.waitForText("Fifth reply")
    }

    @Test
    fun postsACommentWithAMentionAndReloadsTheList() {
        env.login()
        env.serve("v2/content-comment/mention-search", """{"trigger":"@","list":[{"id":"sol","group":"coin","name":"Solana"}]}""")
        env.serve("v2/content-comment/create", "null")
        showExchange()

        rule.onNodeWithText("market_detail_write_comment").tap()
        // Typing @ alone is expected to start a mention search with trigger=@.
        rule.onNode(hasSetTextAction()).performTextInput("@")
        rule.waitForText("Solana")
        assertTrue(env.requests.toString(), env.requested("GET /v2/content-comment/mention-search?trigger=@"))
        rule.onNodeWithText("Solana").tap()
        rule.onNode(hasSetTextAction()).performTextInput("rocks")
        // Counts list loads before sending, so the wait below needs a reload after the post rather
        // than any earlier load.
        val listLoads = env.requests.count { it.startsWith("GET /v2/content-comment/list") }
        rule.onNodeWithText("detail_comment_send").tap()

        rule.waitUntil(10_000) { env.requests.count { it.startsWith("GET /v2/content-comment/list") } > listLoads }
        val sent = env.requests.first { it.startsWith("POST /v2/content-comment/create") }
        // The posted body must name the exchange id and content type, carry a mention entry from
        // picking Solana and include the typed text.
        assertTrue(sent, "\"id\":\"binance\"" in sent && "\"content_type\":\"exchange\"" in sent && "\"type\":\"mention\"" in sent && "rocks" in sent)
    }

    @Test
    fun likeSendsTheLikeAndCountsIt() {
        env.login()
        env.serve("v2/content-comment/like", "null")
        showExchange()
        // onFirst takes the first label with the count 3, which the assertion below expects to
        // belong to comment 7.
        rule.onAllNodesWithText("赞 · 3").onFirst().tap()
        // The count must rise from 3 to 4 once the like is handled.
        rule.waitForText("赞 · 4")
        // The like request must carry id=7&content_type=exchange.
        assertTrue(env.requests.toString(), env.requests.any { it.startsWith("POST /v2/content-comment/like") && "id=7&content_type=exchange" in it })
    }

    @Test
    fun aLikedCommentShowsLikedAtTheTopOfItsRepliesSheet() {
        env.login()
        env.serve("v2/content-comment/like", "null")
        showExchange()
        rule.onAllNodesWithText("赞 · 3").onFirst().tap()
        // The like has to be counted in the list before the sheet opens, so the sheet's row can be
        // compared with it.
        rule.waitForText("赞 · 4")

        env.serve("v2/content-comment/list", page(1, comment(7, "Deep liquidity", ""","replies":[${comment(12, "Fifth reply")}]""")), query = "root_comment_id=7")
        rule.onNodeWithText("sector_view_all_comments 5").tap()
        rule.waitForText("Fifth reply")
        // The sheet's root row counts the like as the list row does.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("赞 · 4")).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun aPickedImageIsUploadedAndSentWithTheComment() {
        env.login()
        env.serve("v2/config/upload", """{"url":"http://127.0.0.1/img/1.jpg"}""")
        env.serve("v2/content-comment/create", "null")
        showExchange()
        // An 8 by 8 RGB PNG written to the activity's files directory gives the content URI below
        // real image bytes to read.
        val image = File(rule.activity.filesDir, "pick.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }

        rule.onNodeWithText("market_detail_write_comment").tap()
        // The picture icon: the editor's one clickable with neither text nor a text field.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("detail_comment_send")) and !hasSetTextAction() and !hasText("", substring = true))
            .onFirst().tap()
        // Robolectric records activities started for a result, so the picker launch can be taken
        // and answered without a real picker.
        val activity = shadowOf(rule.activity)
        // Fails with this message if tapping the icon started nothing for a result.
        val pick = checkNotNull(activity.nextStartedActivityForResult) { "no picker started" }
        // The picker hands back a content URI, here served from the file.
        val picked = Uri.parse("content://picker.test/media/1")
        // Registering the supplier makes the content resolver open the PNG file's bytes for that
        // URI.
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(picked) { FileInputStream(image) }
        // Delivering RESULT_OK with the URI as data, on the idle main thread, is what starts the
        // upload.
        rule.runOnIdle { activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked)) }
        rule.waitUntil(10_000) { env.requested("POST /v2/config/upload") }
        // Send stays idle until the upload's answer is in; it is tapped until the comment goes out.
        rule.waitUntil(10_000) {
            val sent = env.requested("POST /v2/content-comment/create")
            if (!sent && rule.onAllNodesWithText("detail_comment_send").fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("detail_comment_send").tap()
            sent
        }
        // The URL from the upload answer must travel in the comment's body.
        assertTrue(env.requests.first { it.startsWith("POST /v2/content-comment/create") }.contains("http://127.0.0.1/img/1.jpg"))
    }

    @Test
    fun shareSheetCopiesTheServersShareLink() {
        showExchange()
        // The share config is fetched when the page opens, with type exchange and the exchange id.
        assertTrue(env.requests.toString(), env.requested("GET /v2/config/share?type=exchange&id=binance"))
        // Beside the title: the back arrow, then the share action once the share answer is in.
        val titleActions = hasClickAction() and hasAnySibling(hasText("Binance"))
        // Waiting for two clickables avoids tapping while only the back arrow is there.
        rule.waitUntil(10_000) { rule.onAllNodes(titleActions).fetchSemanticsNodes().size == 2 }
        // onLast takes the share action, which comes after the back arrow.
        rule.onAllNodes(titleActions).onLast().tap()
        rule.waitForText("Binance on DalvoVex")
        rule.onNodeWithText("detail_share_copy").tap()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Read on idle so the copy click has been handled; the expected text is the url field of
        // the share answer, not its title.
        rule.runOnIdle { assertEquals("http://127.0.0.1/s/binance", clipboard.primaryClip?.getItemAt(0)?.text) }
    }
}
