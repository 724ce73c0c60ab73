/*
 * Checks the follow and favourites pages. Their tab bars come from the server, and each tab's list
 * is a ViewModel taken from an owner that env.owner builds under keys such as follow_list_kol, so
 * the test can supply its own instances. Each screen test answers the tabs and list paths, checks
 * the type query of the list request, then waits for an item's text. A third test drives
 * FavoriteViewModel alone against a failing server, and the last only renders the holdings page.
 */
package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import com.dalvovex.wufang.core.navigation.LocalNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Following and favourites on their screens (tabs and a tab's list; favourites fall back to the built-in tabs) and holdings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FollowFavoriteHoldingsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = UserTestEnv { rule.waitForIdle() }

    @After fun tearDown() = env.close()

    /**
     * True while at least one node shows this text; used both to wait for a text and to assert
     * that it is absent.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun followingDropsTheAllTabAndListsTheChosenType() {
        // The tabs answer has "all" first and "kol" second. The page drops "all", so kol becomes
        // the first and only tab, and its list loads.
        env.ok("""{"tabs":[{"key":"all","label":"全部","count":3},{"key":"kol","label":"KOL","count":2}]}""", path = "/front/v2/user/follow-tabs")
        env.ok("""{"count":"1","list":[{"id":"u1","name":"Ann"}]}""", path = "/front/v2/user/follow-list")
        // The owner holds the tab's list view model under "follow_list_" plus the tab key, built
        // on the same repository.
        val owner = env.owner("follow_list_kol" to FollowListViewModel(env.repository))
        val tabs = FollowViewModel(env.repository)
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController(), LocalViewModelStoreOwner provides owner) {
                FollowRoute(onBack = {}, viewModel = tabs)
            }
        }
        // The list is requested with type=kol.
        assertEquals("kol", env.request("/front/v2/user/follow-list").requestUrl!!.queryParameter("type"))
        env.await { shows("Ann") }
        // The label of the dropped "all" tab never shows.
        assertFalse(shows("全部"))
    }

    @Test
    fun favouritesListTheSavedItemsOfTheFirstCategory() {
        // A single news tab, so news is the first category and its list is what loads.
        env.ok("""{"tabs":[{"key":"news","label":"News","count":1}]}""", path = "/front/v2/user/collect-tabs")
        env.ok("""{"count":"1","list":[{"id":"n1","title":"Saved story"}]}""", path = "/front/v2/user/collect-list")
        val owner = env.owner("favorite_list_news" to FavoriteListViewModel(env.repository))
        val categories = FavoriteViewModel(env.repository)
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController(), LocalViewModelStoreOwner provides owner) {
                FavoriteRoute(onBack = {}, viewModel = categories)
            }
        }
        assertEquals("news", env.request("/front/v2/user/collect-list").requestUrl!!.queryParameter("type"))
        env.await { shows("Saved story") }
    }

    @Test
    fun favouritesFallBackToTheBuiltInCategoriesWhenTheServerFails() {
        // The tabs call gets a 500 answer.
        env.fail(500, "down")
        val vm = FavoriteViewModel(env.repository)
        // The tabs request is awaited after retryPage.
        vm.retryPage()
        env.request("/front/v2/user/collect-tabs")
        env.await { vm.categories.value.isNotEmpty() }
        // On failure the categories are the built-in favoriteCategories, key for key and in the
        // same order.
        assertEquals(favoriteCategories.map { it.key }, vm.categories.value.map { it.key })
    }

    @Test
    fun holdingsShowTheDemoWallets() {
        rule.setContent { HoldingsRoute(onBack = {}) }
        // A substring match, since the wallet text key is part of a longer text.
        rule.onNodeWithText("hardcoded_cn_3483", substring = true).assertExists()
    }
}
