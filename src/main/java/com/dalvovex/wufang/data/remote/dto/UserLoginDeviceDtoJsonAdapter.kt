/*
 * Converts UserLoginDeviceDto to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson walks the object once, matching each key against a fixed name table and collecting
 * values into local variables, then builds the DTO in one constructor call. Two shared delegate
 * adapters do the per-value work in both directions: one handles nullable strings and the other
 * handles booleans. toJson writes the same thirteen keys in table order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserLoginDeviceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserLoginDeviceDto>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_version", "can_logout",
            "created_at", "device_name", "ip_address", "is_current", "last_active_at",
            "logged_out_at", "platform", "session_id", "status", "subtitle", "user_agent")

    /**
     * One instance serves all eleven string properties; the label passed is only the first
     * property that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "appVersion")

    /**
     * Shared by both flags, can_logout and is_current.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "canLogout")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("UserLoginDeviceDto").append(')') }

    override fun fromJson(reader: JsonReader): UserLoginDeviceDto {
        var appVersion: String? = null
        // The flags are held as nullable locals so that a missing key stays distinguishable until
        // the false defaults are applied at construction.
        var canLogout: Boolean? = null
        var createdAt: String? = null
        var deviceName: String? = null
        var ipAddress: String? = null
        var isCurrent: Boolean? = null
        var lastActiveAt: String? = null
        var loggedOutAt: String? = null
        var platform: String? = null
        var sessionId: String? = null
        var status: String? = null
        var subtitle: String? = null
        var userAgent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value because each branch simply assigns.
            // Names absent from the table come back as -1.
            when (reader.selectName(options)) {
                0 -> appVersion = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null here throws from Util.unexpectedNull, while an absent key
                // falls through to false at construction.
                1 -> canLogout = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("canLogout", "can_logout", reader)
                2 -> createdAt = nullableStringAdapter.fromJson(reader)
                3 -> deviceName = nullableStringAdapter.fromJson(reader)
                4 -> ipAddress = nullableStringAdapter.fromJson(reader)
                5 -> isCurrent = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isCurrent", "is_current", reader)
                6 -> lastActiveAt = nullableStringAdapter.fromJson(reader)
                7 -> loggedOutAt = nullableStringAdapter.fromJson(reader)
                8 -> platform = nullableStringAdapter.fromJson(reader)
                9 -> sessionId = nullableStringAdapter.fromJson(reader)
                10 -> status = nullableStringAdapter.fromJson(reader)
                11 -> subtitle = nullableStringAdapter.fromJson(reader)
                12 -> userAgent = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: selectName leaves an unmatched name unconsumed, so
                    // without skipName the next read would start at that name instead of its
                    // value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"can_logout": true, "foo": 1} yields canLogout true, isCurrent false and every
        // string null, and foo is skipped.
        return UserLoginDeviceDto(
            appVersion = appVersion,
            canLogout = canLogout ?: false,
            createdAt = createdAt,
            deviceName = deviceName,
            ipAddress = ipAddress,
            isCurrent = isCurrent ?: false,
            lastActiveAt = lastActiveAt,
            loggedOutAt = loggedOutAt,
            platform = platform,
            sessionId = sessionId,
            status = status,
            subtitle = subtitle,
            userAgent = userAgent,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserLoginDeviceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including null strings, which go to the writer as nulls; whether
        // those appear in the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("app_version")
        nullableStringAdapter.toJson(writer, value.appVersion)
        writer.name("can_logout")
        booleanAdapter.toJson(writer, value.canLogout)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("device_name")
        nullableStringAdapter.toJson(writer, value.deviceName)
        writer.name("ip_address")
        nullableStringAdapter.toJson(writer, value.ipAddress)
        writer.name("is_current")
        booleanAdapter.toJson(writer, value.isCurrent)
        writer.name("last_active_at")
        nullableStringAdapter.toJson(writer, value.lastActiveAt)
        writer.name("logged_out_at")
        nullableStringAdapter.toJson(writer, value.loggedOutAt)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value.platform)
        writer.name("session_id")
        nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("user_agent")
        nullableStringAdapter.toJson(writer, value.userAgent)
        writer.endObject()
    }
}
