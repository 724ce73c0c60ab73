/*
 * Sends real HTTP calls through Retrofit and OkHttp to a MockWebServer, with
 * DefaultHeadersInterceptor and AuthInterceptor on the client. NetworkExecutor wraps each suspend
 * call into an ApiResult. The session, user info and preferences are real classes on temporary
 * files, while the DAO is a stub that only records clearAll, so every effect of an ended session
 * can be asserted. setUp starts the server, builds the client and API from its URL, then saves the
 * token that AuthInterceptor sends. The tests cover success headers, 401 in the body or the
 * status, HTTP 500, unparsable JSON and a dropped connection.
 */
package com.dalvovex.wufang.core.network

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dalvovex.wufang.core.auth.SessionExpiredHandler
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.local.UserBehaviorIdEntity
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

/** NetworkExecutor and the interceptors against a local server, as the app's Retrofit stack calls them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkExecutorTest {
    /**
     * A single endpoint returning the response envelope with a String payload is enough to reach
     * every result path.
     */
    private interface UserApi {
        @GET("user/name")
        suspend fun name(): DalvoVexResponseDto<String>
    }

    /**
     * Every method is a no-op except clearAll, which sets cleared so the test can see that the
     * session-expiry handler wiped the behaviour ids.
     */
    private class RecordingDao : UserBehaviorIdDao {
        var cleared = false
        override suspend fun upsert(item: UserBehaviorIdEntity) = Unit
        override suspend fun upsertAll(items: List<UserBehaviorIdEntity>) = Unit
        override suspend fun delete(group: String, type: String, targetId: String) = Unit
        override suspend fun exists(group: String, type: String, targetId: String) = false
        override fun observeExists(group: String, type: String, targetId: String): Flow<Boolean> = flowOf(false)
        override suspend fun clearAll() { cleared = true }
    }

    private val server = MockWebServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dir: File = Files.createTempDirectory("net").toFile()
    private val context = RuntimeEnvironment.getApplication()
    private val sessionManager = SessionManager(context)
    /**
     * Both sources write to their own file under dir on scope; tearDown cancels scope before
     * deleting dir.
     */
    private val userInfo = UserInfoDataSource(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "info.preferences_pb") })
    private val preferences = UserPreferencesDataSource(PreferenceDataStoreFactory.create(scope = scope) { File(dir, "prefs.preferences_pb") })
    private val dao = RecordingDao()
    private lateinit var api: UserApi
    private lateinit var executor: NetworkExecutor

    @Before
    fun setUp() {
        // start must run before server.url is called below, because the URL needs the bound port.
        server.start()
        val client = OkHttpClient.Builder()
            .addInterceptor(DefaultHeadersInterceptor())
            .addInterceptor(AuthInterceptor(sessionManager, preferences, context))
            .build()
        api = Retrofit.Builder().baseUrl(server.url("/")).client(client)
            .addConverterFactory(MoshiConverterFactory.create()).build()
            .create(UserApi::class.java)
        // The handler is given the same sessionManager, userInfo and dao that the tests inspect
        // afterwards.
        executor = NetworkExecutor(Dispatchers.IO, SessionExpiredHandler(sessionManager, userInfo, dao))
        // The token is saved after the client is built, yet the header check expects token-1, so
        // AuthInterceptor reads the token at request time.
        sessionManager.saveToken("token-1")
    }

    @After
    fun tearDown() {
        server.shutdown()
        scope.cancel()
        dir.deleteRecursively()
    }

    @Test
    fun successCarriesBodyAndTheDefaultAndUserHeaders() = runBlocking {
        // These values surface as the monetary and lang headers. "en" is expected back as "EN",
        // and timezones falls to its default because none is set.
        preferences.setCurrencyCode("CNY", "¥")
        preferences.setLanguageTag("en")
        server.enqueue(MockResponse().setBody("""{"status":200,"msg":"ok","data":"alice"}"""))

        val result = executor.execute { api.name() }

        // The first data is the envelope held by ApiResult.Success; the second is the envelope's
        // own payload.
        assertEquals("alice", (result as ApiResult.Success).data.data)
        val request = server.takeRequest()
        assertEquals("token-1", request.getHeader("Authorization"))
        assertEquals("application/json", request.getHeader("Accept"))
        assertEquals("android", request.getHeader("platform"))
        assertEquals("CNY", request.getHeader("monetary"))
        assertEquals("EN", request.getHeader("lang"))
        assertEquals("Asia/Shanghai", request.getHeader("timezones"))
    }

    @Test
    fun unauthorizedBodyOrStatusEndsTheSession() = runBlocking {
        // Stored user info is saved first so that its removal can be checked after the 401.
        userInfo.saveUserInfo(UserInfoDto(uid = "7", nickname = "al"))
        server.enqueue(MockResponse().setBody("""{"status":401,"msg":"expired","data":null}"""))

        val bodyResult = executor.execute { api.name() }

        // The HTTP status is 200, but a body status of 401 still maps to Unauthorized carrying
        // msg, and it clears the token, the user info and the DAO.
        assertEquals(ApiResult.Error(NetworkError.Unauthorized("expired")), bodyResult)
        assertFalse(sessionManager.isLogin.value)
        assertNull(sessionManager.currentToken())
        assertNull(userInfo.userInfo.first())
        assertTrue(dao.cleared)

        sessionManager.saveToken("token-2")
        // A bare 401 status with no envelope gives Unauthorized(null), since there is no message
        // to carry.
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(ApiResult.Error(NetworkError.Unauthorized(null)), executor.execute { api.name() })
        assertFalse(sessionManager.isLogin.value)
    }

    @Test
    fun serverAndTransportFailuresMapToTheirErrors() = runBlocking {
        // A 500 maps to Http with its code and leaves the session logged in; only the 401 cases
        // end it.
        server.enqueue(MockResponse().setResponseCode(500))
        val http = executor.execute { api.name() }
        assertEquals(500, ((http as ApiResult.Error).error as NetworkError.Http).code)
        assertTrue(sessionManager.isLogin.value)

        // A string where status should be a number cannot be read into the envelope, so the result
        // is Serialization.
        server.enqueue(MockResponse().setBody("""{"status":"x"}"""))
        assertTrue((executor.execute { api.name() } as ApiResult.Error).error is NetworkError.Serialization)

        // The server drops the socket before replying, which the executor maps to NoConnection.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertEquals(ApiResult.Error(NetworkError.NoConnection), executor.execute { api.name() })
    }
}
