/*
 * Converts SearchTabDto to and from JSON with Moshi, using the keys key, label, count and active.
 * fromJson reads the object once and records in a four-bit mask which keys appeared. It builds the
 * object directly when all four appeared; otherwise it uses a cached reflective constructor that
 * fills in defaults. toJson writes all four keys back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SearchTabDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTabDto>() {

    /**
     * Index order fixes each key's branch in fromJson and its mask bit, from key at bit 0 to
     * active at bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "count", "active")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(), "key")
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType!!, emptySet(), "count")
    /**
     * Uses primitive boolean, the type the defaults constructor expects for active.
     */
    private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.javaPrimitiveType!!, emptySet(), "active")

    @Volatile
    private var constructorRef: Constructor<SearchTabDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"SearchTabDto"})"

    override fun fromJson(reader: JsonReader): SearchTabDto? {
        // The low four bits start set and are cleared as key, label, count and active are read.
        var mask = -1
        var key: kotlin.String? = null
        var label: kotlin.String? = null
        var count: kotlin.Int? = 0
        // The primitive slots start at 0 and false because reflection cannot pass null to int and
        // boolean parameters; the mask decides whether the default applies.
        var active: kotlin.Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws instead of falling back to the default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are clear; with only key and count present, the mask
        // is 0xfffffffa and the reflective branch runs.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters have non-null markers, so just call the constructor directly
            return SearchTabDto(key!!, label!!, count!!, active!!)
        } else {
            // Resolved once and cached; it takes the four properties, an int mask and the marker
            // type.
            val localConstructor: Constructor<SearchTabDto> = this.constructorRef ?: SearchTabDto::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent strings go in as null and are replaced by their declared defaults because
            // their mask bits are set.
            return localConstructor.newInstance(key, label, count, active, mask, null)
        }
    }

    /**
     * Rejects null instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchTabDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written even when they hold defaults, so reading this output back
        // takes the direct constructor branch.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)

        writer.name("label")
        stringAdapter.toJson(writer, value_.label)

        writer.name("count")
        intAdapter.toJson(writer, value_.count)

        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)

        writer.endObject()
    }
}
