/*
 * Shows one or more images full screen on a black background, with swiping between pages, pinch
 * and double-tap zoom, and a save-to-gallery button. A raw payload string is parsed into an
 * ImageViewerPayload from a JSON object, a JSON array, or, failing both, the whole string taken as
 * one URL. ViewImageRoute handles the side effects: it forces light system bar icons, asks for the
 * storage permission on older Android, and runs the save coroutine, while ViewImageScreen only
 * draws and reports the URL of the current page. Saving opens the image source, inserts a
 * MediaStore entry, copies the bytes in and reports success or failure through a Result that
 * becomes a toast.
 */
package com.dalvovex.wufang.feature.imageviewer

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import coil3.compose.SubcomposeAsyncImage
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * One client shared at file level, so every http or https save reuses the same connection pool
 * instead of building a new client per download.
 */
private val imageDownloadClient = OkHttpClient()

@Composable
fun ViewImageRoute(
    payload: String?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val hardcodedStringContext = LocalContext.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isDarkTheme = DalvovexColor.isDarkTheme
    // Keyed on the raw string, so the payload is parsed again only when a different payload
    // arrives, not on every recomposition.
    val imagePayload = remember(payload) { parseImageViewerPayload(payload) }
    // Holds the URL across the permission dialog; the launcher callback reads it once and clears
    // it.
    var pendingSaveUrl by remember { mutableStateOf<String?>(null) }

    // The viewer is always black, so system bar icons are forced light while it is shown.
    DisposableEffect(context, isDarkTheme) {
        // findActivity walks the ContextWrapper chain; with no Activity the controller is null and
        // every bar call below does nothing.
        val activity = context.findActivity()
        val controller = activity?.let {
            WindowCompat.getInsetsController(it.window, it.window.decorView)
        }
        // The current bar appearance is saved before it is overridden so onDispose can put it
        // back.
        val previousLightStatusBars = controller?.isAppearanceLightStatusBars
        val previousLightNavigationBars = controller?.isAppearanceLightNavigationBars
        controller?.isAppearanceLightStatusBars = false
        controller?.isAppearanceLightNavigationBars = false

        // Runs when the screen leaves composition, and also before the effect restarts because the
        // context or the dark theme flag changed.
        onDispose {
            controller?.isAppearanceLightStatusBars =
                previousLightStatusBars ?: !isDarkTheme
            controller?.isAppearanceLightNavigationBars =
                previousLightNavigationBars ?: !isDarkTheme
        }
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val imageUrl = pendingSaveUrl
        // Cleared before branching so a later grant cannot save a URL from an earlier request.
        pendingSaveUrl = null
        // A denial, or a missing or blank stored URL, falls through to the failure toast below.
        if (granted && imageUrl?.isNotBlank() == true) {
            scope.launch {
                Toast.makeText(context, hardcodedStringContext.getString(R.string.hardcoded_cn_3240), Toast.LENGTH_SHORT).show()
                val result = saveImageToGallery(context, imageUrl)
                val message = hardcodedStringContext.getString(
                    if (result.isSuccess) R.string.hardcoded_cn_3241 else R.string.hardcoded_cn_3242,
                )
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, hardcodedStringContext.getString(R.string.hardcoded_cn_3243), Toast.LENGTH_SHORT).show()
        }
    }

    // Local helper handed to the screen as its save callback; a blank URL shows the same message
    // resource the empty viewer shows.
    fun requestSave(imageUrl: String) {
        if (imageUrl.isBlank()) {
            Toast.makeText(context, hardcodedStringContext.getString(R.string.hardcoded_cn_2216), Toast.LENGTH_SHORT).show()
            return
        }

        // Before Android 10, writing into shared Pictures needs WRITE_EXTERNAL_STORAGE; from
        // Android 10 on, a MediaStore insert of the app's own item needs no permission, so the
        // request happens only on older versions and only when not yet granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingSaveUrl = imageUrl
            // The save resumes in the launcher callback once the user answers, using
            // pendingSaveUrl.
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }

        // Runs in the composition's scope, so leaving the screen cancels it; saveImageToGallery
        // moves the work to the IO dispatcher while the toasts stay on the main thread.
        scope.launch {
            Toast.makeText(context, hardcodedStringContext.getString(R.string.hardcoded_cn_3240), Toast.LENGTH_SHORT).show()
            val result = saveImageToGallery(context, imageUrl)
            val message = hardcodedStringContext.getString(
                if (result.isSuccess) R.string.hardcoded_cn_3241 else R.string.hardcoded_cn_3242,
            )
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    ViewImageScreen(
        payload = imagePayload,
        onBackClick = onBack,
        onSaveClick = ::requestSave,
        modifier = modifier,
    )
}

/**
 * Draws the viewer from a parsed payload: an empty URL list shows a centered message, otherwise a
 * pager of zoomable images with a top bar and, for several images, a page counter.
 */
@Composable
fun ViewImageScreen(
    payload: ImageViewerPayload,
    onBackClick: () -> Unit,
    onSaveClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        if (payload.imageUrls.isEmpty()) {
            Text(
                text = stringResource(R.string.hardcoded_cn_2216),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 14.sp,
            )
        } else {
            val pageCount = payload.imageUrls.size
            // Keeps a bad starting index inside the list; with 3 URLs an index of 7 becomes 2 and
            // -1 becomes 0. pageCount is at least 1 in this branch, so the range is valid.
            val initialPage = payload.initialIndex.coerceIn(0, pageCount - 1)
            val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })
            // Mirror of the pager's current page, updated by the effect below, that the save
            // button and the counter read.
            val currentIndex = remember { mutableIntStateOf(initialPage) }

            LaunchedEffect(pagerState.currentPage) {
                currentIndex.intValue = pagerState.currentPage
            }

            // Pages are keyed by index; each page's zoom state is held inside ZoomableAsyncImage
            // and reset when its URL changes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                key = { page -> page },
            ) { page ->
                ZoomableAsyncImage(
                    imageUrl = payload.imageUrls[page],
                    onTap = onBackClick,
                )
            }

            ViewerTopBar(
                onBackClick = onBackClick,
                onSaveClick = {
                    val imageUrl = payload.imageUrls.getOrNull(currentIndex.intValue)
                    if (imageUrl != null) {
                        onSaveClick(imageUrl)
                    }
                },
                modifier = Modifier.align(Alignment.TopCenter),
            )

            // The counter is 1-based and shown only for two or more images; the first of three
            // reads "1/3".
            if (pageCount > 1) {
                Text(
                    text = "${currentIndex.intValue + 1}/$pageCount",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding()
                        .padding(bottom = 24.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White.copy(alpha = 0.16f))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * Top row below the status bar with close at the start and download at the end, both drawn as
 * translucent square buttons.
 */
@Composable
private fun ViewerTopBar(
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ViewerIconButton(onClick = onBackClick) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "关闭",
                tint = Color.White,
            )
        }
        ViewerIconButton(onClick = onSaveClick) {
            Icon(
                imageVector = Icons.Filled.Download,
                contentDescription = "保存",
                tint = Color.White,
            )
        }
    }
}

/**
 * 44 dp rounded square with a faint white fill so white icons stay visible over any image.
 */
@Composable
private fun ViewerIconButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.16f)),
        content = content,
    )
}

/**
 * One pager page: loads the URL with Coil and applies scale and offset through graphicsLayer,
 * driven by tap, double-tap and two-finger gestures. Scale and offset are remembered per URL, so a
 * new URL starts unzoomed and centered.
 */
@Composable
private fun ZoomableAsyncImage(
    imageUrl: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        val density = LocalDensity.current
        // Container size in pixels feeds clampOffset; the gesture handler is keyed on these sizes,
        // so a size change restarts it with fresh bounds.
        val containerWidth = with(density) { maxWidth.toPx() }
        val containerHeight = with(density) { maxHeight.toPx() }
        var scale by remember(imageUrl) { mutableFloatStateOf(1f) }
        var offset by remember(imageUrl) { mutableStateOf(Offset.Zero) }

        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(imageUrl) {
                    // A single tap calls onTap, which the screen wires to closing; a double tap
                    // switches between 1x and 2.5x and re-centers.
                    detectTapGestures(
                        onTap = { onTap() },
                        onDoubleTap = {
                            scale = if (scale > 1f) 1f else 2.5f
                            offset = Offset.Zero
                        },
                    )
                }
                .pointerInput(imageUrl, containerWidth, containerHeight) {
                    awaitPointerEventScope {
                        while (true) {
                            // Reads events in the Main pass without waiting for other handlers.
                            val event = awaitPointerEvent(PointerEventPass.Main)
                            // Fewer than two pressed pointers are ignored, so one-finger drags
                            // stay with the pager; at 1x any leftover offset is reset to zero.
                            if (event.changes.count { it.pressed } < 2) {
                                if (scale <= 1f) {
                                    offset = Offset.Zero
                                }
                                continue
                            }

                            val zoom = event.calculateZoom()
                            val pan = event.calculatePan()
                            // Scale stays between 1x and 4x; at 3x a pinch zoom of 1.5 gives 4.5,
                            // which becomes 4.
                            scale = (scale * zoom).coerceIn(1f, 4f)
                            offset = if (scale <= 1f) {
                                Offset.Zero
                            } else {
                                // The new pan is added before clamping, so panning stops at the
                                // image edges instead of piling up past them.
                                clampOffset(
                                    width = containerWidth,
                                    height = containerHeight,
                                    offset = offset + pan,
                                    scale = scale,
                                )
                            }
                            // Marks every change consumed so handlers that check consumption, such
                            // as the pager's drag, ignore this two-finger movement.
                            event.consumePositionChanges()
                        }
                    }
                }
                .graphicsLayer {
                    // Scaling uses the layer's default center origin, and the translation is in
                    // the same pixels that clampOffset bounds.
                    scaleX = scale
                    scaleY = scale
                    translationX = offset.x
                    translationY = offset.y
                },
            loading = { CircularProgressIndicator(color = Color.White) },
            error = {
                Text(
                    text = "图片加载失败",
                    color = Color.White,
                    fontSize = 14.sp,
                )
            },
            contentScale = ContentScale.Fit,
        )
    }
}

// Keeps the scaled image from being panned past its own edges.
internal fun clampOffset(
    width: Float,
    height: Float,
    offset: Offset,
    scale: Float,
): Offset {
    // Half the extra width gained by scaling is how far each side may move; at width 1000 and
    // scale 2, maxX is 500, so an x of 700 becomes 500. At scale 1 both limits are 0, and
    // coerceAtLeast keeps the range from turning negative.
    val maxX = ((width * (scale - 1f)) / 2f).coerceAtLeast(0f)
    val maxY = ((height * (scale - 1f)) / 2f).coerceAtLeast(0f)
    return Offset(
        x = offset.x.coerceIn(-maxX, maxX),
        y = offset.y.coerceIn(-maxY, maxY),
    )
}

/**
 * Consumes every pointer change in the event, both pressed and released ones.
 */
internal fun PointerEvent.consumePositionChanges() {
    changes.forEach { it.consume() }
}

/**
 * Blank or null input gives an empty payload; otherwise JSON is tried first, and anything that
 * does not parse into at least one URL is kept as a single URL.
 */
private fun parseImageViewerPayload(raw: String?): ImageViewerPayload {
    val trimmed = raw?.trim().orEmpty()
    if (trimmed.isBlank()) return ImageViewerPayload(emptyList())

    return parseJsonPayload(trimmed)
        ?: ImageViewerPayload(listOf(trimmed))
}

/**
 * An object is tried before an array; an array with no usable entries, or text that is neither,
 * returns null so the caller falls back to the raw string.
 */
private fun parseJsonPayload(raw: String): ImageViewerPayload? {
    runCatching { JSONObject(raw) }.getOrNull()?.let { json ->
        parseJsonObjectPayload(json)?.let { return it }
    }

    runCatching { JSONArray(raw) }.getOrNull()?.let { array ->
        val urls = asImageUrlList(array)
        if (urls.isNotEmpty()) return ImageViewerPayload(urls)
    }

    return null
}

/**
 * Reads one JSON object in a fixed order: an image list with its start index first, then a single
 * current URL, then one nested wrapper value parsed again.
 */
private fun parseJsonObjectPayload(json: JSONObject): ImageViewerPayload? {
    val imageList = json.firstImageArray(
        "image_list",
        "imageList",
        "images",
        "imageUrls",
        "imgUrls",
        "urls",
        "list",
    )
    val current = json.firstString("url", "src", "current", "currentUrl", "imgUrl", "image")

    if (imageList.isNotEmpty()) {
        val explicitIndex = json.firstInt("image_index", "imageIndex", "currentIndex", "index", "position")
        // Finds where the current URL sits in the list, with -1 turned into null. An explicit
        // index wins over this; for a list [a, b, c] with current b and no index the start is 1,
        // and an index of 9 becomes 2.
        val indexFromCurrent = imageList.indexOf(current).takeIf { it >= 0 }
        return ImageViewerPayload(
            imageUrls = imageList,
            initialIndex = (explicitIndex ?: indexFromCurrent ?: 0).coerceIn(0, imageList.lastIndex),
        )
    }

    // With no usable list, a lone current URL becomes a one-image payload.
    if (current.isNotBlank()) {
        return ImageViewerPayload(listOf(current))
    }

    // firstNested returns the value of the first key that is present, so if that value cannot be
    // used the later wrapper keys are not tried.
    when (val nested = json.firstNested("value", "data", "payload", "params")) {
        is JSONObject -> parseJsonObjectPayload(nested)?.let { return it }
        is JSONArray -> {
            val urls = asImageUrlList(nested)
            if (urls.isNotEmpty()) return ImageViewerPayload(urls)
        }
        is String -> {
            // A nested string may itself hold JSON; if it does not parse, the trimmed string is
            // used as one URL.
            parseJsonPayload(nested.trim())?.let { return it }
            nested.trim().takeIf { it.isNotBlank() }?.let { return ImageViewerPayload(listOf(it)) }
        }
    }

    return null
}

/**
 * Returns the URLs of the first key holding a JSON array or a string that parses as one. A real
 * array returns at once even when it yields no URLs, while an unparseable or empty string lets the
 * search go on to the next key.
 */
private fun JSONObject.firstImageArray(vararg keys: String): List<String> {
    keys.forEach { key ->
        when (val value = opt(key)) {
            is JSONArray -> return asImageUrlList(value)
            is String -> {
                val array = runCatching { JSONArray(value) }.getOrNull()
                val urls = array?.let(::asImageUrlList).orEmpty()
                if (urls.isNotEmpty()) return urls
            }
        }
    }
    return emptyList()
}

/**
 * Returns the first value that is non-blank after trimming, in key order, or an empty string when
 * none is.
 */
private fun JSONObject.firstString(vararg keys: String): String {
    keys.forEach { key ->
        val value = optString(key).trim()
        if (value.isNotBlank()) return value
    }
    return ""
}

/**
 * Numbers are truncated by toInt, so 2.7 becomes 2; numeric strings are parsed, and a non-numeric
 * string moves on to the next key.
 */
private fun JSONObject.firstInt(vararg keys: String): Int? {
    keys.forEach { key ->
        if (!has(key)) return@forEach
        when (val value = opt(key)) {
            is Number -> return value.toInt()
            is String -> value.toIntOrNull()?.let { return it }
        }
    }
    return null
}

/**
 * Presence alone decides, so a key holding a number or another unusable type still stops the
 * search.
 */
private fun JSONObject.firstNested(vararg keys: String): Any? {
    keys.forEach { key ->
        if (has(key)) return opt(key)
    }
    return null
}

/**
 * Plain strings are trimmed and objects give their first non-blank URL field; blank entries and
 * any other element type are skipped, so the result can be shorter than the array.
 */
private fun asImageUrlList(array: JSONArray): List<String> {
    val result = mutableListOf<String>()
    for (index in 0 until array.length()) {
        when (val value = array.opt(index)) {
            is String -> value.trim().takeIf { it.isNotBlank() }?.let(result::add)
            is JSONObject -> {
                value.firstString("url", "src", "image", "imgUrl", "imageUrl").takeIf {
                    it.isNotBlank()
                }?.let(result::add)
            }
        }
    }
    return result
}

/**
 * All work runs on the IO dispatcher, and runCatching turns any thrown error into a failed Result
 * for the caller's toast.
 */
private suspend fun saveImageToGallery(
    context: Context,
    imageUrl: String,
): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        val imageInput = openImageInput(context, imageUrl)
        // The URL's extension wins; only when it has none is the extension taken from the source's
        // MIME type, falling back to jpg.
        val extension = extensionFromUrl(imageUrl)
            ?: extensionFromMimeType(imageInput.mimeType)
        // The source MIME type is kept only if it starts with image/; otherwise it comes from the
        // extension. A ".png" URL served as application/octet-stream gives png and image/png.
        val mimeType = imageInput.mimeType?.substringBefore(";")
            ?.takeIf { it.trim().startsWith("image/", ignoreCase = true) }
            ?: mimeTypeFromExtension(extension)
        // A millisecond timestamp keeps successive saves from sharing a name.
        val fileName = "DalvoVex_${System.currentTimeMillis()}.$extension"
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // On Android 10 and later the item goes into a Pictures subfolder and stays pending,
            // hidden from other apps, until the copy finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/DalvoVex")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                // Older versions need the real file path and its folder to exist, so the folder is
                // created first.
                @Suppress("DEPRECATION")
                val legacyDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DalvoVex")
                legacyDir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(legacyDir, fileName).absolutePath)
            }
        }

        // If the insert returns null, the source is closed and the save fails before anything is
        // written.
        val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: run {
                imageInput.inputStream.close()
                error("Cannot create gallery image item")
            }

        // use closes the source stream, including an HTTP body, whether or not the copy succeeds.
        try {
            imageInput.inputStream.use { input ->
                resolver.openOutputStream(imageUri)?.use { output ->
                    input.copyTo(output)
                } ?: error("Cannot open image output stream")
            }

            // Clearing the pending flag publishes the finished image to the gallery.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(imageUri, values, null, null)
            }
        } catch (e: Throwable) {
            // Drop the half-written gallery entry.
            resolver.delete(imageUri, null, null)
            // Rethrown after cleanup so runCatching still reports the failure.
            throw e
        }
    }
}

/**
 * Chooses the reader by URI scheme, case-insensitively, and returns an open stream that the caller
 * must close, plus a MIME type when the source gives one.
 */
private fun openImageInput(
    context: Context,
    imageUrl: String,
): ImageInput {
    // A bare path parses with no scheme, so the when below matches nothing and the path fallback
    // at the end is used.
    val uri = runCatching { Uri.parse(imageUrl) }.getOrNull()
    when (uri?.scheme?.lowercase(Locale.ROOT)) {
        "content" -> return ImageInput(
            inputStream = context.contentResolver.openInputStream(uri)
                ?: error("Cannot open content image"),
            mimeType = context.contentResolver.getType(uri),
        )
        "file" -> return ImageInput(
            inputStream = openLocalImageFile(requireNotNull(uri.path)),
            mimeType = null,
        )
        "http", "https" -> {
            // A blocking call, which is why callers reach it only on the IO dispatcher.
            val response = imageDownloadClient.newCall(
                Request.Builder().url(imageUrl).build(),
            ).execute()
            // Any non-2xx status closes the response and fails the save with the status code in
            // the message.
            if (!response.isSuccessful) {
                response.close()
                error("Image request failed: ${response.code}")
            }
            val body = response.body!!
            // The stream stays tied to the open response; closing it when the copy ends releases
            // the connection.
            return ImageInput(
                inputStream = body.byteStream(),
                mimeType = body.contentType()?.toString()?.substringBefore(";"),
            )
        }
    }

    // No recognised scheme: treat the value as a plain file path.
    return ImageInput(inputStream = openLocalImageFile(imageUrl), mimeType = null)
}

// Opens a local file only when its content decodes as an image.
private fun openLocalImageFile(path: String): FileInputStream {
    // The canonical form resolves relative segments and symbolic links before the file checks.
    val file = File(path).canonicalFile
    if (!file.isFile) error("Image file does not exist")
    // inJustDecodeBounds reads only the header without allocating pixels; outMimeType stays null
    // when the content cannot be decoded as an image.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    if (bounds.outMimeType == null) error("File is not an image")
    return FileInputStream(file)
}

private fun extensionFromUrl(url: String): String? {
    val path = runCatching { Uri.parse(url).lastPathSegment }.getOrNull().orEmpty()
    val extension = path.substringAfterLast('.', "").substringBefore('?').lowercase(Locale.ROOT)
    return extension.takeIf { it.length in 2..5 && it.all(Char::isLetterOrDigit) }
}

/**
 * Unknown or missing types default to jpg.
 */
private fun extensionFromMimeType(mimeType: String?): String {
    return when (mimeType?.substringBefore(";")?.lowercase(Locale.ROOT)) {
        "image/png" -> "png"
        "image/gif" -> "gif"
        "image/webp" -> "webp"
        "image/bmp" -> "bmp"
        else -> "jpg"
    }
}

/**
 * Covers the same four types as extensionFromMimeType, so the pair agree; anything else becomes
 * image/jpeg.
 */
private fun mimeTypeFromExtension(extension: String): String {
    return when (extension.lowercase(Locale.ROOT)) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "bmp" -> "image/bmp"
        else -> "image/jpeg"
    }
}

/**
 * Unwraps ContextWrapper layers until an Activity is found, returning null when the chain ends
 * without one.
 */
private fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current != null) {
        if (current is Activity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
