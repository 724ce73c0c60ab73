package com.dalvovex.wufang.feature.user

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dalvovex.wufang.data.bean.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Following (tabs and a tab's list), favourites (tabs, falling back to the built-in ones) and holdings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FollowFavoriteHoldingsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = UserTestEnv()

    @After fun tearDown() = env.close()

    @Test
    fun followingDropsTheAllTabAndListsTheChosenType() {
        env.ok("""{"tabs":[{"key":"all","label":"全部","count":3},{"key":"kol","label":"KOL","count":2}]}""")
        val tabs = FollowViewModel(env.repository)
        tabs.retryPage()
        env.request("/front/v2/user/follow-tabs")
        env.await { tabs.followTabs.value.isNotEmpty() }
        assertEquals(listOf("kol"), tabs.followTabs.value.map { it.type })

        env.ok("""{"count":"1","list":[{"id":"u1","name":"Ann"}]}""")
        val list = FollowListViewModel(env.repository)
        list.setType("kol")
        list.retryList()
        assertEquals("kol", env.request("/front/v2/user/follow-list").requestUrl!!.queryParameter("type"))
        env.await { (list.listUiState.value as? UiState.Success)?.data?.map { it.id } == listOf("u1") }
    }

    @Test
    fun favouritesFallBackToTheBuiltInCategoriesWhenTheServerFails() {
        env.fail(500, "down")
        val vm = FavoriteViewModel(env.repository)
        vm.retryPage()
        env.request("/front/v2/user/collect-tabs")
        env.await { vm.categories.value.isNotEmpty() }
        assertEquals(favoriteCategories.map { it.key }, vm.categories.value.map { it.key })
    }

    @Test
    fun holdingsShowTheDemoWallets() {
        rule.setContent { HoldingsRoute(onBack = {}) }
        rule.onNodeWithText("hardcoded_cn_3483", substring = true).assertExists()
    }
}
