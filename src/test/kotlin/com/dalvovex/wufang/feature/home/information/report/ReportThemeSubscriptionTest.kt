package com.dalvovex.wufang.feature.home.information.report

import android.os.Looper
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.ReportRemoteDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Report themes: subscribing follows the server's answer, and a second tap waits for the first. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportThemeSubscriptionTest {
    private val bed = DataTestBed()
    private val requests = mutableListOf<RecordedRequest>()
    private var subscribeStatus = 200

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val isSubscription = request.method != "GET"
                return MockResponse().setBody("""{"status":${if (isSubscription) subscribeStatus else 200},"data":null}""")
            }
        }
    }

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

    private fun viewModel() = ReportViewModel(
        ReportRemoteDataSource(bed.api, bed.executor),
        DefaultUserRepository(UserRemoteDataSource(bed.api, bed.executor), bed.sessionManager, bed.userInfoDataSource, bed.database.userBehaviorIdDao()),
        bed.sessionManager,
    )

    @Test
    fun subscribingATopicIsRecordedOnlyWhenTheServerAccepts() = runBlocking {
        val vm = viewModel()
        vm.toggleThemeSubscription(" 42 ", subscribed = false)
        waitFor { vm.themeSubscriptionMutatingIds.value.isEmpty() && requests.any { it.method != "GET" } }
        val sent = requests.last { it.method != "GET" }
        assertTrue("42" in sent.body.readUtf8() + sent.path)
        assertTrue(vm.observeThemeSubscription("42").first())

        subscribeStatus = 500
        val before = requests.count { it.method != "GET" }
        vm.toggleThemeSubscription("42", subscribed = true)
        waitFor { vm.themeSubscriptionMutatingIds.value.isEmpty() && requests.count { it.method != "GET" } > before }
        // The server refused the unsubscription, so the topic stays subscribed.
        assertTrue(vm.observeThemeSubscription("42").first())

        vm.toggleThemeSubscription("  ", subscribed = false)
        assertEquals(before + 1, requests.count { it.method != "GET" })
        assertFalse(vm.themeSubscriptionMutatingIds.value.contains(""))
    }
}
