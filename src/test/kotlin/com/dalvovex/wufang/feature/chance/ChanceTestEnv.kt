package com.dalvovex.wufang.feature.chance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.rememberNavController
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.DataTestBed
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultToolsRepository
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowLooper

/**
 * The part's real data path on [DataTestBed]: each request is answered with the envelope around the data served
 * for the longest matching path prefix ([serve]), or 404; every request is recorded with its decoded path and body.
 */
class ChanceTestEnv : AutoCloseable {
    val bed = DataTestBed()
    private val routes = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<String>()
    val chance = ChanceRemoteDataSource(bed.api, bed.executor)
    val tools = DefaultToolsRepository(bed.toolsApi, bed.executor)
    val userRepository by lazy {
        DefaultUserRepository(
            UserRemoteDataSource(bed.api, bed.executor), bed.sessionManager, bed.userInfoDataSource,
            bed.database.userBehaviorIdDao(),
        )
    }

    init {
        bed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = URLDecoder.decode(request.path!!, "UTF-8")
                val body = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                requests += "${request.method} $path" + if (body.isEmpty()) "" else " $body"
                val key = routes.keys.filter { matches(request.method!!, path, it) }.maxByOrNull { it.length }
                    ?: return MockResponse().setResponseCode(404).setBody("""{"status":404,"msg":"none","data":null}""")
                return MockResponse().setBody(routes.getValue(key))
            }
        }
    }

    /** "[METHOD ]/path[?a=1&b=2]": the method (when given) is the request's, the path starts the request's and each query part is in it. */
    private fun matches(method: String, path: String, key: String): Boolean {
        val target = if (' ' in key) key.substringAfter(' ') else key
        if (' ' in key && key.substringBefore(' ') != method) return false
        return path.startsWith(target.substringBefore('?')) &&
            target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.all { it in path }
    }

    /** Answers requests matching [path] (see [matches]) with `{"status":200,"msg":"ok","data":<data>}`. */
    fun serve(path: String, data: String) { routes[path] = """{"status":200,"msg":"ok","data":$data}""" }

    /** Answers requests whose path starts with [path] with the app's error envelope. */
    fun fail(path: String, status: Int = 500, msg: String = "boom") { routes[path] = """{"status":$status,"msg":"$msg","data":null}""" }

    fun requested(prefix: String) = requests.filter { it.startsWith(prefix) }

    /** Waits until [text] shows; on a timeout prints the requests and the screen's tree. */
    fun shows(rule: ComposeContentTestRule, text: String, substring: Boolean = false) = try {
        await(rule) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println("requests: $requests\n" + rule.onRoot(useUnmergedTree = true).printToString())
        throw e
    }

    /** Waits for a request starting with [prefix] that holds all [parts]. */
    fun awaitRequest(rule: ComposeContentTestRule, prefix: String, vararg parts: String) = try {
        await(rule) { requested(prefix).any { r -> parts.all { it in r } } }
    } catch (e: Throwable) {
        println("requests: $requests")
        throw e
    }

    /** Waits for [condition], running the main looper too: an endless loading animation keeps Compose from idling it. */
    fun await(rule: ComposeContentTestRule, condition: () -> Boolean) =
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); condition() }

    fun login() = bed.sessionManager.saveToken("token-1")

    /** The test's ViewModels, cleared at the end so none of their loops (e.g. the rate timers) outlives the test. */
    private val viewModels = ViewModelStore()

    fun <T : ViewModel> vm(viewModel: T): T = viewModel.also { viewModels.put("vm${System.identityHashCode(it)}", it) }

    override fun close() {
        viewModels.clear()
        bed.close()
    }
}

/**
 * The screen under the app theme in a nav host, as DalvoVexApp provides it; each of [routes] shows "route:<route>".
 * [viewModels] are what the screen's own hiltViewModel() calls get, as Hilt's store would hand them out.
 */
@Composable
fun ChanceScreen(routes: List<String> = emptyList(), viewModels: List<ViewModel> = emptyList(), content: @Composable () -> Unit) {
    val nav = rememberNavController()
    val owner = remember {
        object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore().apply {
                viewModels.forEach { put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + it.javaClass.canonicalName, it) }
            }
        }
    }
    CompositionLocalProvider(LocalNavController provides nav) {
        DalvoVexTheme {
            NavHost(nav, startDestination = "screen") {
                composable("screen") { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content() } }
                routes.forEach { route -> composable(route) { Text("route:$route") } }
            }
        }
    }
}
