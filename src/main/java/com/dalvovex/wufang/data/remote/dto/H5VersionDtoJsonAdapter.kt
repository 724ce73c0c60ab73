/*
 * Reads and writes H5VersionDto as JSON through Moshi. fromJson walks the object once, matching
 * each key by index against options and handing values to the shared string and Int adapters,
 * clearing one mask bit per property seen. If every property appeared it calls the primary
 * constructor directly. Otherwise it passes the mask to Kotlin's default-argument constructor,
 * which is looked up by reflection once and cached in constructorRef, so missing properties take
 * their declared defaults. toJson writes all eight keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for `H5VersionDto`.
 *
 * JSON mapping:
 *   version              <- "version"
 *   latestVersion        <- "latest_version"
 *   versionNum  (Int)    <- "version_num"
 *   env                  <- "env"
 *   type                 <- "type"
 *   url                  <- "url"
 *   description          <- "description"
 *   needUpdate  (Int)    <- "need_update"
 */
class H5VersionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<H5VersionDto>() {

    /**
     * selectName returns indices into this list, and the when branches in fromJson depend on this
     * exact order; inserting or reordering a name shifts every later branch onto the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "latest_version",
        "version_num",
        "env",
        "type",
        "url",
        "description",
        "need_update",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "version")
    /**
     * Reads a primitive int, so a JSON null for version_num or need_update is not turned into 0
     * but makes fromJson throw through Util.unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "versionNum")

    /**
     * Filled lazily on the first partial object and volatile so other threads see the cached
     * constructor; two threads racing here only repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<H5VersionDto>? = null

    override fun fromJson(reader: JsonReader): H5VersionDto {
        var version: String? = null
        var latestVersion: String? = null
        var versionNum = 0
        var env: String? = null
        var type: String? = null
        var url: String? = null
        var description: String? = null
        var needUpdate = 0
        // Each cleared bit marks a property present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already clear; names not
            // in options give -1 and are skipped together with their value.
            when (reader.selectName(options)) {
                0 -> { version = nullableStringAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { latestVersion = nullableStringAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> {
                    versionNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("versionNum", "version_num", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> { env = nullableStringAdapter.fromJson(reader); mask = mask and 0x8.inv() }
                4 -> { type = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { url = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { description = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                7 -> {
                    needUpdate = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needUpdate", "need_update", reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Eight properties use the low eight bits, so 0xFFFFFF00 means all were present. Example:
        // with only version and url present, -1 has bits 0x1 and 0x20 cleared, giving 0xFFFFFFDE,
        // which takes the other branch.
        if (mask == 0xFFFFFF00.toInt()) {
            return H5VersionDto(
                version = version,
                latestVersion = latestVersion,
                versionNum = versionNum,
                env = env,
                type = type,
                url = url,
                description = description,
                needUpdate = needUpdate,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef
                ?: H5VersionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // Kotlin's default constructor treats each set mask bit as "use the default", so
            // absent fields become null or 0 and the unused high bits are ignored; the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                version,
                latestVersion,
                versionNum,
                env,
                type,
                url,
                description,
                needUpdate,
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable callers need nullSafe(); null
     * strings go to the writer as null values, so the writer's serializeNulls setting decides
     * whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: H5VersionDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("version"); nullableStringAdapter.toJson(writer, value_.version)
        writer.name("latest_version"); nullableStringAdapter.toJson(writer, value_.latestVersion)
        writer.name("version_num"); intAdapter.toJson(writer, value_.versionNum)
        writer.name("env"); nullableStringAdapter.toJson(writer, value_.env)
        writer.name("type"); nullableStringAdapter.toJson(writer, value_.type)
        writer.name("url"); nullableStringAdapter.toJson(writer, value_.url)
        writer.name("description"); nullableStringAdapter.toJson(writer, value_.description)
        writer.name("need_update"); intAdapter.toJson(writer, value_.needUpdate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(H5VersionDto)"
}
