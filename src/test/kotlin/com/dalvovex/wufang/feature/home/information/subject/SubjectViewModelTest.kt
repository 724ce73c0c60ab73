/*
 * Checks SubjectViewModel, which starts its dashboard load when constructed, against one queued
 * reply on DataTestBed's server. A successful dashboard must become a Success state with the focus
 * topic, category filters with only the first selected, the first sort key and counts by tab key.
 * An envelope status of 500 must become an Error that carries the server's message.
 * Dispatchers.Main is replaced for each test, and waitFor idles the main looper between polls.
 */
package com.dalvovex.wufang.feature.home.information.subject

import android.os.Looper
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The subjects tab: the dashboard's focus subject, category tabs and default order; a failed dashboard. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubjectViewModelTest {
    private val bed = DataTestBed()

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        bed.close()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    @Test
    fun dashboardGivesFocusTabsAndTheFirstOrder() {
        // This is the only reply queued, and the load that the constructor starts consumes it.
        bed.enqueue(
            """{"status":200,"data":{"focus_topic":{"id":"s1","title":"ETF"},""" +
                """"category_tabs":[{"key":"all","label":"All","count":9},{"key":"defi","label":"DeFi","count":3}],""" +
                """"sort_options":[{"key":"latest","label":"Latest"},{"key":"heat","label":"Heat"}]}}""",
        )
        val vm = SubjectViewModel(NewsRemoteDataSource(bed.api, bed.executor))
        waitFor { vm.uiState.value is UiState.Success }
        val state = (vm.uiState.value as UiState.Success).data
        assertEquals("/front/v2/topic/dashboard", bed.server.takeRequest().path)
        assertEquals("ETF", state.focusTopic?.title)
        assertEquals(listOf("all" to "All", "defi" to "DeFi"), state.categoryFilters.map { it.value to it.name })
        // Only the first tab starts selected.
        assertEquals(listOf(true, false), state.categoryFilters.map { it.selected })
        // The default order is the first sort option's key.
        assertEquals("latest", state.selectedSortKey)
        assertEquals(mapOf("all" to 9, "defi" to 3), state.categoryCounts)
    }

    @Test
    fun failedDashboardShowsTheServerMessage() {
        // Status 500 sits in the body's envelope, and the HTTP reply itself keeps the default
        // code.
        bed.enqueue("""{"status":500,"msg":"busy","data":null}""")
        val vm = SubjectViewModel(NewsRemoteDataSource(bed.api, bed.executor))
        waitFor { vm.uiState.value is UiState.Error }
        // The message must be a UiText.Dynamic holding msg; any other kind maps to null and fails
        // the check.
        assertEquals("busy", (vm.uiState.value as UiState.Error).errorMessage?.let { (it as? com.dalvovex.wufang.core.model.UiText.Dynamic)?.value })
    }
}
