/*
 * Declares a newer-version query and two Context-taking checks, one silent and one user-started.
 */
package com.dalvovex.wufang.data.repository

import android.content.Context

interface VersionService {
    suspend fun hasNewVersion(): Boolean
    suspend fun checkVersionSilent(context: Context)
    suspend fun checkVersionOfUserModule(context: Context)
}
