/*
 * Keeps a locally unpacked web bundle for the information pages in step with a remote version
 * endpoint, and points matching web links at that local copy. A refresh (started by init, or by
 * calling refreshIfNeeded) asks the API for the latest version and download URL, compares it with
 * the version tag in shared preferences, and downloadAndOpen fetches the zip, unpacks it with a
 * path check, then records the new directory. The replaced directory is remembered under a
 * separate key and deleted at the start of the next refresh or just before the next install.
 * resolveInformationUrl reads the stored path on every call, so it serves local files only after a
 * refresh has finished.
 */
package com.dalvovex.wufang.feature.detail

import android.content.Context
import androidx.core.content.edit
import com.dalvovex.wufang.core.logging.AppLogger
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URI
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

@Singleton
class InformationH5Manager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: DalvoVexApiService,
    private val logger: AppLogger
) {
    /**
     * Holds the only persistent state: the live package path, its version tag, and a previous path
     * waiting to be deleted.
     */
    private val prefs = context.getSharedPreferences(PrefsName, Context.MODE_PRIVATE)
    /**
     * Serializes refreshes; the target directory is derived from the URL, so two overlapping
     * downloads of the same URL would write into the same folder.
     */
    private val refreshMutex = Mutex()

    /**
     * Built on the first download only, limited to HTTP/1.1, with long read and write timeouts for
     * large archives.
     */
    private val downloadClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
    }

    fun init(scope: CoroutineScope) {
        scope.launch {
            refreshIfNeeded()
        }
    }

    /**
     * Any failed step returns early and leaves the installed package and stored keys untouched.
     */
    suspend fun refreshIfNeeded() {
        refreshMutex.withLock {
            deleteOldPackage()
            logger.i(Tag, "refresh start appVersion=2.0.1")

            val dto = runCatching {
                apiService.getInformationH5Version("2.0.1")
            }.onFailure { error ->
                logger.e(Tag, "request h5 version failed", error)
            }.getOrNull() ?: return@withLock

            if (dto.status != 200) {
                logger.w(Tag, "request h5 version returned status=${dto.status}, msg=${dto.msg}")
                return@withLock
            }

            val data = dto.data ?: run {
                logger.w(Tag, "request h5 version data is null")
                return@withLock
            }

            val version = data.version.orEmpty()
            val url = data.url.orEmpty()
            if (version.isBlank() || url.isBlank()) {
                logger.w(Tag, "remote h5 version or url is blank: version=$version, url=$url")
                return@withLock
            }

            // Version "1.3" with versionNum 12 gives "1.3@12", so a change in either part triggers
            // a new download.
            val h5Version = "$version@${data.versionNum}"
            val current = prefs.getString(KeyVersion, "").orEmpty()
            val currentPath = validH5Path()
            val rootDir = h5RootDir()
            logger.i(
                Tag,
                "remote=$h5Version current=$current currentPath=${currentPath.orEmpty()} url=$url"
            )

            // The root check matters because h5RootDir falls back to internal storage when
            // external storage is unavailable, which can leave a stored path outside the current
            // root.
            if (h5Version == current && currentPath != null && File(currentPath).isInside(rootDir)) {
                logger.i(Tag, "skip download, valid h5 package already exists")
                return@withLock
            }

            downloadAndOpen(fileUrl = url, h5Version = h5Version)
        }
    }

    /**
     * Returns the input unchanged unless a local package exists, the URL contains "/#/", and its
     * host is one of MatchDomains or a subdomain of one.
     */
    fun resolveInformationUrl(webUrl: String): String {
        val localRoot = validH5Path().orEmpty()
        if (webUrl.isBlank() || localRoot.isBlank()) return webUrl

        val routeIndex = webUrl.indexOf(RouteSeparator)
        if (routeIndex < 0) return webUrl

        val host = runCatching {
            URI(if (webUrl.startsWith("//")) "https:$webUrl" else if (webUrl.contains("://")) webUrl else "https://$webUrl").host
        }.getOrNull()

        if (host == null || MatchDomains.none { domain ->
                host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
            }
        ) {
            return webUrl
        }

        val route = webUrl.substring(routeIndex + RouteSeparator.length)
        return "file://$localRoot/index.html#/$route"
    }

    /**
     * Files stay on disk; with the version cleared, the next refresh downloads again.
     */
    fun clearH5Data() {
        logger.w(Tag, "clear h5 data")
        prefs.edit {
            putString(KeyPath, "")
            putString(KeyVersion, "")
        }
    }

    /**
     * The directory name is the MD5 of the URL, so the same URL always maps to the same folder.
     */
    private suspend fun downloadAndOpen(fileUrl: String, h5Version: String) = withContext(Dispatchers.IO) {
        val rootDir = h5RootDir().also { it.mkdirs() }
        val directoryName = fileUrl.md5()
        val destination = File(rootDir, directoryName)
        val zip = File(rootDir, "$directoryName.zip")
        logger.i(Tag, "download start target=${zip.absolutePath}")

        // Clears anything left in that folder or zip by an earlier interrupted attempt.
        destination.deleteRecursively()
        zip.delete()

        val request = Request.Builder()
            .url(fileUrl)
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36"
            )
            .addHeader("Accept", "*/*")
            .addHeader("Connection", "close")
            .get()
            .build()

        // A non-2xx reply returns false from use, and a thrown exception is logged and turned into
        // false by getOrDefault.
        val downloaded = runCatching {
            downloadClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    logger.w(Tag, "download failed http=${response.code}")
                    return@use false
                }
                response.body!!.byteStream().use { input ->
                    zip.outputStream().use { output ->
                        input.copyTo(output)
                        output.flush()
                    }
                }
                true
            }
        }.onFailure { error ->
            logger.e(Tag, "download exception url=$fileUrl", error)
        }.getOrDefault(false)

        // The stored keys are not touched here, so a package kept in another directory goes on
        // serving.
        if (!downloaded || !zip.exists()) {
            logger.w(Tag, "download failed fileExists=${zip.exists()} path=${zip.absolutePath}")
            zip.delete()
            return@withContext
        }

        logger.i(Tag, "zip download success size=${zip.length()}")

        val unzipped = runCatching {
            unzip(zipFile = zip, destination = destination)
        }.onFailure { error ->
            logger.e(Tag, "unzip exception zip=${zip.absolutePath}", error)
        }.getOrDefault(false)

        if (!unzipped) {
            logger.w(Tag, "unzip failed destination=${destination.absolutePath}")
            zip.delete()
            destination.deleteRecursively()
            return@withContext
        }

        // Deletes any directory still pending so that only one old path is ever waiting when the
        // current path becomes the new old one.
        deleteOldPackage()
        val currentPath = prefs.getString(KeyPath, "").orEmpty()
        // If the same URL was downloaded again the paths are equal, and recording it would make
        // the next refresh delete the live package.
        val oldPath = currentPath.takeIf { it.isNotBlank() && it != destination.absolutePath }

        prefs.edit {
            oldPath?.let { putString(KeyOldPath, it) }
            putString(KeyPath, destination.absolutePath)
            putString(KeyVersion, h5Version)
        }
        logger.i(Tag, "h5 package ready path=${destination.absolutePath} version=$h5Version")

        zip.delete()
    }

    /**
     * Returns false when the folder cannot be created, when an entry escapes it, or when there is
     * no index.html at the top level; I/O exceptions reach the caller's runCatching.
     */
    private fun unzip(zipFile: File, destination: File): Boolean {
        destination.deleteRecursively()
        if (!destination.mkdirs()) return false

        // The trailing separator stops a sibling such as "abc1x" from passing a prefix check meant
        // for "abc1".
        val canonicalPrefix = destination.canonicalPath + File.separator
        ZipInputStream(zipFile.inputStream().buffered(DefaultBufferSize)).use { zipStream ->
            while (true) {
                val entry = zipStream.nextEntry ?: break
                val output = File(destination, entry.name)
                // Reject entries that would be written outside the destination directory
                if (!output.canonicalPath.startsWith(canonicalPrefix)) return false
                if (entry.isDirectory) {
                    output.mkdirs()
                } else {
                    output.parentFile?.mkdirs()
                    output.outputStream().use { out -> zipStream.copyTo(out) }
                }
                zipStream.closeEntry()
            }
        }
        return File(destination, "index.html").exists()
    }

    /**
     * Has a side effect: a stored path whose folder or index.html is gone clears both keys, so
     * callers see no package.
     */
    private fun validH5Path(): String? {
        val path = prefs.getString(KeyPath, "").orEmpty()
        if (path.isBlank()) return null
        val directory = File(path)
        if (directory.exists() && File(directory, "index.html").exists()) return path

        logger.w(Tag, "stored h5 path invalid: $path")
        clearH5Data()
        return null
    }

    private fun deleteOldPackage() {
        val oldPath = prefs.getString(KeyOldPath, "").orEmpty()
        if (oldPath.isBlank()) return
        // If the deletion throws, the key is kept and the deletion is retried on the next call.
        runCatching {
            File(oldPath).deleteRecursively()
            prefs.edit { remove(KeyOldPath) }
        }
    }

    private fun h5RootDir(): File {
        // getExternalFilesDir returns null when external storage is unavailable, and then internal
        // storage is used.
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return File(base, "WF/H5")
    }

    /**
     * Canonical paths resolve ".." and symlinks, and any I/O error counts as outside.
     */
    private fun File.isInside(parent: File): Boolean = runCatching {
        canonicalPath.startsWith(parent.canonicalPath + File.separator)
    }.getOrDefault(false)

    /**
     * Produces 32 lowercase hex characters, and masking with 0xff stops negative bytes from
     * printing as "ffffff80".
     */
    private fun String.md5(): String = MessageDigest.getInstance("MD5")
        .digest(toByteArray())
        .joinToString(separator = "") { byte -> "%02x".format(Locale.US, byte.toInt() and 0xff) }

    private companion object {
        const val Tag = "InformationH5Manager"
        const val PrefsName = "dalvovex_information_h5"
        const val KeyPath = "h5path_information"
        const val KeyVersion = "h5version_information"
        const val KeyOldPath = "oldh5path_information"
        /**
         * Marks where the hash route starts in a web URL.
         */
        const val RouteSeparator = "/#/"
        const val DefaultBufferSize = 8192
        val MatchDomains = listOf("dalvovex.ai", "dalvovex.io")
    }
}
