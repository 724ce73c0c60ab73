/*
 * Mutable holder whose suspend capture callback callers can replace with a bitmap producer.
 */
package com.dalvovex.wufang.feature.detail

import android.graphics.Bitmap

/**
 * 承载海报卡片截图回调的可变容器，默认回调返回 null。
 */
internal class SharePosterCaptureController {
    var capture: suspend () -> Bitmap? = { null }
}
