/*
 * Builds the data layer for tests. It starts a MockWebServer at construction, opens an in-memory
 * Room database and creates Moshi-backed Retrofit services aimed at the server. It also builds a
 * real SessionManager, a UserInfoDataSource and a NetworkExecutor whose session-expiry handler
 * clears those same pieces. Callers queue replies with enqueue and must call close to release the
 * database and the server.
 */
package com.dalvovex.wufang.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalvovex.wufang.core.auth.SessionExpiredHandler
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.local.DalvoVexDatabase
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import com.dalvovex.wufang.data.remote.ToolsApiService
import java.io.File
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The program's data layer wired as NetworkModule/DatabaseModule wire it, with the REST base URL
 * pointed at a local MockWebServer and Room in memory.
 */
class DataTestBed {
    /**
     * The server is started inside apply so that server.url has a port when retrofit is built; the
     * field order relies on this.
     */
    val server = MockWebServer().apply { start() }
    val context: Context = ApplicationProvider.getApplicationContext()
    val database: DalvoVexDatabase =
        Room.inMemoryDatabaseBuilder(context, DalvoVexDatabase::class.java).allowMainThreadQueries().build()
    /**
     * No client is set, so Retrofit builds a plain OkHttp client and no interceptors add headers
     * to these requests.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
    val api: DalvoVexApiService = retrofit.create(DalvoVexApiService::class.java)
    val toolsApi: ToolsApiService = retrofit.create(ToolsApiService::class.java)
    val sessionManager = SessionManager(context)
    val userInfoDataSource = UserInfoDataSource(
        PreferenceDataStoreFactory.create { File(context.filesDir, "user_info_${System.nanoTime()}.preferences_pb") },
    )
    val executor = NetworkExecutor(
        Dispatchers.Unconfined,
        SessionExpiredHandler(sessionManager, userInfoDataSource, database.userBehaviorIdDao()),
    )

    fun enqueue(json: String, code: Int = 200) {
        server.enqueue(MockResponse().setResponseCode(code).setBody(json))
    }

    fun close() {
        database.close()
        server.shutdown()
    }
}
