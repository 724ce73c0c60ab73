/*
 * Caches a user profile in a Preferences DataStore as twelve string entries and exposes it as a
 * flow. saveUserInfo copies each field of a UserInfoDto into its own key, and stores membership as
 * Moshi JSON. clearUserInfo deletes the same keys. The userInfo flow reads those keys back and
 * rebuilds a UserInfo, or emits null when none is set. All three members rely on the
 * PreferencesKeys object, so a field added there has to be handled in each of them.
 */
package com.dalvovex.wufang.core.datastore

import com.dalvovex.wufang.di.UserInfoStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.dalvovex.wufang.data.remote.dto.MembershipDto
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * 用户信息缓存管理类
 * 使用 DataStore Preferences 存储用户信息
 */
class UserInfoDataSource @Inject constructor(
    @UserInfoStore private val userInfoDataStore: DataStore<Preferences>
) {
    /**
     * One adapter serves both the save path (toJson) and the read path (fromJson), so the stored
     * membership text is always in the shape this adapter reads back.
     */
    private val moshi = Moshi.Builder().build()
    private val membershipAdapter: JsonAdapter<MembershipDto> = moshi.adapter(MembershipDto::class.java)

    /**
     * 获取用户信息
     */
    val userInfo: Flow<UserInfo?> = userInfoDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // A read IOException is replaced by a single empty Preferences, which the map
                // below turns into null, so collectors see no profile instead of an error.
                emit(emptyPreferences())
            } else {
                // Any exception other than IOException is rethrown and still reaches the
                // collector.
                throw exception
            }
        }
        .map { preferences ->
            val hasAnyValue = listOf(
                preferences[UserInfoDataSource.PreferencesKeys.USER_ID],
                preferences[UserInfoDataSource.PreferencesKeys.NICKNAME],
                preferences[UserInfoDataSource.PreferencesKeys.NAME],
                preferences[UserInfoDataSource.PreferencesKeys.HANDLE],
                preferences[UserInfoDataSource.PreferencesKeys.AVATAR],
                preferences[UserInfoDataSource.PreferencesKeys.EMAIL],
                preferences[UserInfoDataSource.PreferencesKeys.INTRODUCTION],
                preferences[UserInfoDataSource.PreferencesKeys.BIRTHDAY],
                preferences[UserInfoDataSource.PreferencesKeys.SEX],
                preferences[UserInfoDataSource.PreferencesKeys.WEBSITE],
                preferences[UserInfoDataSource.PreferencesKeys.MOBILE],
                preferences[UserInfoDataSource.PreferencesKeys.MEMBERSHIP]
            ).any { it != null }

            // Null means only that nothing is cached. One stored field is enough to build a
            // UserInfo: with only email stored, the result has email set and every other field
            // null.
            if (hasAnyValue) {
                // For membership, JSON that fromJson cannot parse is caught by runCatching, and
                // membership becomes null. The rest of the profile is still emitted and the flow
                // does not fail.
                UserInfo(
                    userId = preferences[UserInfoDataSource.PreferencesKeys.USER_ID],
                    nickname = preferences[UserInfoDataSource.PreferencesKeys.NICKNAME],
                    name = preferences[UserInfoDataSource.PreferencesKeys.NAME],
                    handle = preferences[UserInfoDataSource.PreferencesKeys.HANDLE],
                    avatar = preferences[UserInfoDataSource.PreferencesKeys.AVATAR],
                    email = preferences[UserInfoDataSource.PreferencesKeys.EMAIL],
                    introduction = preferences[UserInfoDataSource.PreferencesKeys.INTRODUCTION],
                    birthday = preferences[UserInfoDataSource.PreferencesKeys.BIRTHDAY],
                    sex = preferences[UserInfoDataSource.PreferencesKeys.SEX],
                    website = preferences[UserInfoDataSource.PreferencesKeys.WEBSITE],
                    mobile = preferences[UserInfoDataSource.PreferencesKeys.MOBILE],
                    membership = preferences[UserInfoDataSource.PreferencesKeys.MEMBERSHIP]
                        ?.let { json -> runCatching { membershipAdapter.fromJson(json) }.getOrNull() }
                )
            } else {
                // This branch is reached before the first save and after clearUserInfo, because
                // both leave all twelve keys absent.
                null
            }
        }

    /**
     * 保存用户信息
     */
    suspend fun saveUserInfo(userInfo: UserInfoDto) {
        // DataStore applies the whole edit block as one transaction, so a collector of userInfo
        // never sees a profile that is only partly written.
        userInfoDataStore.edit { preferences ->
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.USER_ID, userInfo.uid)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.NICKNAME, userInfo.nickname)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.NAME, userInfo.name)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.HANDLE, userInfo.handle)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.AVATAR, userInfo.avatar)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.EMAIL, userInfo.email)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.INTRODUCTION, userInfo.introduction)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.BIRTHDAY, userInfo.birthday)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.SEX, userInfo.sex)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.WEBSITE, userInfo.website)
            preferences.putOrRemove(UserInfoDataSource.PreferencesKeys.MOBILE, userInfo.mobile)
            // A null membership removes the stored JSON. A non-null one replaces it with the
            // adapter's serialized form.
            preferences.putOrRemove(
                UserInfoDataSource.PreferencesKeys.MEMBERSHIP,
                userInfo.membership?.let(membershipAdapter::toJson)
            )
        }
    }

    /**
     * 清除用户信息
     */
    suspend fun clearUserInfo() {
        // Only these twelve keys are removed, and any other entries in the same DataStore stay as
        // they are. Afterwards hasAnyValue is false and userInfo emits null.
        userInfoDataStore.edit { preferences ->
            preferences.remove(UserInfoDataSource.PreferencesKeys.USER_ID)
            preferences.remove(UserInfoDataSource.PreferencesKeys.NICKNAME)
            preferences.remove(UserInfoDataSource.PreferencesKeys.NAME)
            preferences.remove(UserInfoDataSource.PreferencesKeys.HANDLE)
            preferences.remove(UserInfoDataSource.PreferencesKeys.AVATAR)
            preferences.remove(UserInfoDataSource.PreferencesKeys.EMAIL)
            preferences.remove(UserInfoDataSource.PreferencesKeys.INTRODUCTION)
            preferences.remove(UserInfoDataSource.PreferencesKeys.BIRTHDAY)
            preferences.remove(UserInfoDataSource.PreferencesKeys.SEX)
            preferences.remove(UserInfoDataSource.PreferencesKeys.WEBSITE)
            preferences.remove(UserInfoDataSource.PreferencesKeys.MOBILE)
            preferences.remove(UserInfoDataSource.PreferencesKeys.MEMBERSHIP)
        }
    }

    /**
     * A null or blank value, such as "" or "   ", deletes the key instead of storing it. Saving a
     * DTO with a blank nickname therefore clears a nickname cached earlier, and values written
     * here are never blank.
     */
    private fun MutablePreferences.putOrRemove(key: Preferences.Key<String>, value: String?) {
        if (value.isNullOrBlank()) {
            remove(key)
        } else {
            set(key, value)
        }
    }

    /**
     * These names are the keys as persisted. Renaming one leaves data saved under the old name
     * unread, and clearUserInfo will no longer remove it.
     */
    private object PreferencesKeys {
        val USER_ID = stringPreferencesKey("user_id")
        val NICKNAME = stringPreferencesKey("nickname")
        val NAME = stringPreferencesKey("name")
        val HANDLE = stringPreferencesKey("handle")
        val AVATAR = stringPreferencesKey("avatar")
        val EMAIL = stringPreferencesKey("email")
        val INTRODUCTION = stringPreferencesKey("introduction")
        val BIRTHDAY = stringPreferencesKey("birthday")
        val SEX = stringPreferencesKey("sex")
        val WEBSITE = stringPreferencesKey("website")
        val MOBILE = stringPreferencesKey("mobile")
        val MEMBERSHIP = stringPreferencesKey("membership")
    }
}
