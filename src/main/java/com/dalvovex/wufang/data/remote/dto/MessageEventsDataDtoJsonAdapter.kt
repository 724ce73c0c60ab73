/*
 * Converts MessageEventsDataDto to and from JSON objects. fromJson walks the object's keys and
 * matches each against a fixed name table. It decodes matched values with one shared nullable
 * string adapter and records in a bitmask which fields were seen. When all fourteen were seen it
 * calls the primary constructor directly; otherwise it calls Kotlin's defaults-aware constructor,
 * found by reflection once and then cached. toJson writes the same fourteen keys in the same
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageEventsDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEventsDataDto>() {
    /**
     * The index in this table is what selectName returns, and it must line up with the when
     * branches and the bit each branch clears; reordering names here without changing the branches
     * would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scene", "device", "os_name",
      "location", "ip_address", "login_time", "os_version", "session_id", "app_version",
      "device_name", "device_type", "browser_name", "device_model", "browser_version")

    /**
     * A single adapter serves every field, since all fourteen properties are String?; it accepts
     * JSON null and returns null for it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "scene")

    @Volatile
    private var constructorRef: Constructor<MessageEventsDataDto>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("MessageEventsDataDto").append(')') }

    override fun fromJson(reader: JsonReader): MessageEventsDataDto {
        var scene: String? = null
        var device: String? = null
        var osName: String? = null
        var location: String? = null
        var ipAddress: String? = null
        var loginTime: String? = null
        var osVersion: String? = null
        var sessionId: String? = null
        var appVersion: String? = null
        var deviceName: String? = null
        var deviceType: String? = null
        var browserName: String? = null
        var deviceModel: String? = null
        var browserVersion: String? = null
        // Starts with all bits set; bit i is cleared when the key at index i of options is read,
        // so a bit still set marks a parameter that must take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is decoded again, and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned; they leave no trace in the result.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null value still clears its bit, so an explicit
                    // null and a missing key both end as null here.
                    scene = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    device = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    osName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    loginTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    osVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    appVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (512.inv())
                }
                10 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1024.inv())
                }
                11 -> {
                    browserName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2048.inv())
                }
                12 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4096.inv())
                }
                13 -> {
                    browserVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8192.inv())
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the low fourteen bits cleared, meaning every key was read; for
        // example, reading only scene and device leaves mask at -1 & ~1 & ~2 = -4, which takes the
        // other branch.
        if (mask == -16384) {
            return MessageEventsDataDto(
                scene,
                device,
                osName,
                location,
                ipAddress,
                loginTime,
                osVersion,
                sessionId,
                appVersion,
                deviceName,
                deviceType,
                browserName,
                deviceModel,
                browserVersion
            )
        } else {
            // Kotlin's synthetic constructor takes the fourteen values plus an int bitmask and a
            // marker parameter; set bits in the mask make it substitute the declared default at
            // that position.
            val localConstructor = this.constructorRef ?:
                    MessageEventsDataDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Values whose bit is still set are ignored in favour of the defaults; the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(scene, device, osName, location, ipAddress, loginTime,
                osVersion, sessionId, appVersion, deviceName, deviceType, browserName, deviceModel,
                browserVersion, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageEventsDataDto?) {
        // A null top-level value is rejected rather than written as JSON null; callers that want
        // null written must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options, including those whose value is null;
        // whether those null entries appear in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("scene")
        nullableStringAdapter.toJson(writer, value.scene)
        writer.name("device")
        nullableStringAdapter.toJson(writer, value.device)
        writer.name("os_name")
        nullableStringAdapter.toJson(writer, value.osName)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("ip_address")
        nullableStringAdapter.toJson(writer, value.ipAddress)
        writer.name("login_time")
        nullableStringAdapter.toJson(writer, value.loginTime)
        writer.name("os_version")
        nullableStringAdapter.toJson(writer, value.osVersion)
        writer.name("session_id")
        nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("app_version")
        nullableStringAdapter.toJson(writer, value.appVersion)
        writer.name("device_name")
        nullableStringAdapter.toJson(writer, value.deviceName)
        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value.deviceType)
        writer.name("browser_name")
        nullableStringAdapter.toJson(writer, value.browserName)
        writer.name("device_model")
        nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("browser_version")
        nullableStringAdapter.toJson(writer, value.browserVersion)
        writer.endObject()
    }
}
