/*
 * Starts the app-wide services when the process is created and supplies the image loader that Coil
 * uses. The injected fields are filled in by the Hilt-generated base class during
 * super.onCreate(). Only after that are the exchange-rate cache, the H5 manager and the push SDK
 * started, in that order. The H5 manager is given the application's own coroutine scope.
 */
package com.dalvovex.wufang

import android.app.Application
import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.svg.SvgDecoder
import com.dalvovex.wufang.core.push.infrastructure.PushSdkManager
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.feature.detail.InformationH5Manager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Application 入口。
 *
 * 应用级协程作用域由 SupervisorJob + IO dispatcher 构成，单个任务失败不影响其他任务。
 */
@HiltAndroidApp(Application::class)
class DalvoVexApplication : Hilt_DalvoVexApplication(), SingletonImageLoader.Factory {
    @Inject
    lateinit var exchangeRateCache: ExchangeRateCache

    @Inject
    lateinit var informationH5Manager: InformationH5Manager

    @Inject
    lateinit var pushSdkManager: PushSdkManager

    /**
     * Nothing in this class cancels this scope, so the work launched in it can run for the whole
     * life of the process.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        // This call must come first because Hilt injects the lateinit fields inside it. Reading
        // them earlier would throw UninitializedPropertyAccessException.
        super.onCreate()
        exchangeRateCache.start()
        informationH5Manager.init(applicationScope)
        pushSdkManager.init(this)
    }

    /**
     * Coil calls this lazily, the first time the singleton loader is requested, and not during
     * onCreate.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        // Coil 注册 SVG 解码器。
        return ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()
    }
}
