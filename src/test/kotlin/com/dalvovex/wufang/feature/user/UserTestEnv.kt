package com.dalvovex.wufang.feature.user

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalvovex.wufang.core.auth.SessionExpiredHandler
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.core.push.data.PushApiService
import com.dalvovex.wufang.core.push.data.PushTagCache
import com.dalvovex.wufang.core.push.data.V2PushRepositoryImpl
import com.dalvovex.wufang.core.push.infrastructure.PushTagSyncManager
import com.dalvovex.wufang.data.local.DalvoVexDatabase
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.DefaultUserRepository
import com.dalvovex.wufang.feature.user.push.AppPushDelegateImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The part's real data path (Retrofit service → UserRemoteDataSource → DefaultUserRepository) on a local MockWebServer.
 * [idle] runs while waiting; screen tests pass their compose rule's waitForIdle, so the screen recomposes meanwhile.
 */
class UserTestEnv(private val idle: () -> Unit = { ShadowLooper.idleMainLooper() }) : AutoCloseable {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val answers = ConcurrentLinkedQueue<Pair<String?, MockResponse>>()

    /**
     * Answers queued with [ok] / [fail] go out in order, each to the first request whose path starts with its own
     * path (any path when none is given); any other request (e.g. the behaviour-id sync after login) gets an empty 200.
     */
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            @Synchronized
            override fun dispatch(request: RecordedRequest): MockResponse {
                val answer = answers.firstOrNull { (path, _) -> path == null || request.path!!.startsWith(path) }
                    ?: return MockResponse().setBody("""{"status":200,"msg":"ok","data":null}""")
                answers.remove(answer)
                return answer.second
            }
        }
        start()
    }
    val sessionManager = SessionManager(context)
    private val database = Room.inMemoryDatabaseBuilder(context, DalvoVexDatabase::class.java).allowMainThreadQueries().build()
    val userInfoDataSource = UserInfoDataSource(
        PreferenceDataStoreFactory.create { File(context.filesDir, "user_test_${System.nanoTime()}.preferences_pb") },
    )
    /** Every request, also those the service writes with an absolute address, goes to the local server. */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val local = server.url("/")
            val url = chain.request().url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        .build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
    private val api: DalvoVexApiService = retrofit.create(DalvoVexApiService::class.java)
    val remote = UserRemoteDataSource(
        api,
        NetworkExecutor(Dispatchers.IO, SessionExpiredHandler(sessionManager, userInfoDataSource, database.userBehaviorIdDao())),
    )
    val repository = DefaultUserRepository(remote, sessionManager, userInfoDataSource, database.userBehaviorIdDao())

    /** The push settings repository (get-push / save-push) on the same server. */
    fun pushRepository() = V2PushRepositoryImpl(
        retrofit.create(PushApiService::class.java), PushTagCache(context),
        AppPushDelegateImpl(sessionManager, userInfoDataSource), PushTagSyncManager(),
    )

    /**
     * A view-model owner without Hilt's factory, holding [models] under the keys that `hiltViewModel(key = ...)`
     * asks for (a null key is the default one), so screens that create their inner view models run here.
     */
    fun owner(vararg models: Pair<String?, ViewModel>): ViewModelStoreOwner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }.also { owner ->
        for ((key, model) in models) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(modelClass: Class<T>) = model as T
            }
            ViewModelProvider(owner, factory)[key ?: "androidx.lifecycle.ViewModelProvider.DefaultKey:${model.javaClass.canonicalName}", model.javaClass]
        }
    }

    /** Queues a 200 answer in the app's envelope: {"status":200,"msg":"ok","data":<data>}. */
    fun ok(data: String = "null", path: String? = null) { answers.add(path to MockResponse().setBody("""{"status":200,"msg":"ok","data":$data}""")) }

    fun fail(status: Int, msg: String) { answers.add(null to MockResponse().setBody("""{"status":$status,"msg":"$msg","data":null}""")) }

    /** The next request whose path starts with [path]; earlier other requests are skipped. Runs [idle] while waiting. */
    fun request(path: String): RecordedRequest {
        repeat(500) {
            val next = server.takeRequest(10, TimeUnit.MILLISECONDS)
            if (next != null && next.path!!.startsWith(path)) return next
            if (next == null) idle()
        }
        error("no request to $path")
    }

    /** Runs [idle] until [condition] holds. */
    fun await(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            idle()
            Thread.sleep(10)
        }
        check(condition()) { "condition not reached" }
    }

    override fun close() {
        server.shutdown()
        database.close()
    }
}
