package com.dalvovex.wufang.data.repository

import android.content.Context
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import com.dalvovex.wufang.data.remote.dto.VersionDto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

@Singleton
class VersionRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: DalvoVexApiService
) {

    /**
     * Check version from server
     * Returns version info if successful, null otherwise
     */
    suspend fun checkVersion(): VersionDto? {
        return try {
            val response = apiService.checkVersion()
            // A non-200 status yields null, the same as a thrown error.
            if (response.status == 200) {
                response.data
            } else {
                null
            }
        } catch (e: Exception) {
            // Network and parse errors both come back as null, so callers cannot tell failure from
            // an empty response. A cancelled call is not an error and is passed on.
            if (e is CancellationException) throw e
            null
        }
    }

    /**
     * Get current app version name
     */
    fun getCurrentVersionName(): String {
        return try {
            context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * Compare two version strings
     * @param remoteVersion Version from server (e.g., "1.2.0")
     * @param localVersion Local version from package info (e.g., "1.1.0")
     * @return true if remoteVersion is newer than localVersion
     */
    fun isRemoteVersionNewer(remoteVersion: String?, localVersion: String): Boolean {
        // A missing or blank remote version never counts as newer.
        if (remoteVersion.isNullOrBlank()) return false

        val remoteParts = parseVersionParts(remoteVersion)
        val localParts = parseVersionParts(localVersion)
        val maxLength = maxOf(remoteParts.size, localParts.size)

        // Missing segments count as 0, so "1.2" equals "1.2.0". Segments compare numerically, so
        // "1.10.0" beats "1.9.5" because 10 > 9.
        for (index in 0 until maxLength) {
            val remotePart = remoteParts.getOrElse(index) { 0 }
            val localPart = localParts.getOrElse(index) { 0 }
            if (remotePart != localPart) {
                return remotePart > localPart
            }
        }
        return false
    }

    /**
     * A leading v or V is stripped after trimming. Each segment uses its leading digits, and a
     * segment without any becomes 0: "v1.2.0-beta" parses to [1, 2, 0].
     */
    private fun parseVersionParts(version: String): List<Int> {
        return version
            .trim()
            .removePrefix("v")
            .removePrefix("V")
            .split('.')
            .map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
    }
}
