/*
 * Tests RatingPage and the badge colours through DetailTestEnv. One test stubs a category list and
 * an empty rating list, then checks that tapping a category asks for page 1 with that category's
 * value as category_id. The other compares the content colour of grade S with the theme's l7
 * colour.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.market.DetailTestEnv
import com.dalvovex.wufang.feature.market.showPage
import com.dalvovex.wufang.feature.market.tap
import com.dalvovex.wufang.feature.market.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rating tab: the server's rating categories above the list, each loading its own list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RatingPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = DetailTestEnv()

    @After
    fun tearDown() = env.close()

    @Test
    fun aCategoryOfTheServerLoadsItsRatingList() {
        env.serve("v2/project-rating/category-list", """{"list":[{"name":"Layer 1","value":"layer1"}]}""")
        env.serve("v2/project-rating/list", """{"list":[],"count":0}""")
        val viewModel = RatingViewModel(env.market, env.rates)
        rule.showPage { RatingPage(isPageActive = true, viewModel = viewModel) }

        rule.waitForText("Layer 1")
        rule.onNodeWithText("Layer 1").tap()
        // layer1 is the value field of the tapped category, not its display name.
        rule.waitUntil(10_000) { env.requested("GET /v2/project-rating/list?page=1&page_size=20&category_id=layer1") }
    }

    @Test
    fun theTopGradeSHasItsOwnColours() {
        // Both values are captured in the composition lambda; lateinit and Unspecified hold them
        // until it has run.
        lateinit var badge: RatingBadgeColors
        var topGrade = Color.Unspecified
        rule.showPage { badge = "S".ratingBadgeColors(); topGrade = DalvovexColor.colors.l7 }
        // waitForIdle makes sure the composition has run before the colours are compared.
        rule.waitForIdle()
        assertEquals(topGrade, badge.content)
    }
}
