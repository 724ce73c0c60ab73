/*
 * Converts ContentFeedbackOptionDto to and from a JSON object with the keys code, name, count and
 * selected, using one shared string adapter and one shared int adapter. fromJson clears one mask
 * bit per key it reads. It then calls the constructor directly when all four keys arrived, or
 * otherwise invokes a cached reflective constructor that fills in defaults for the missing ones.
 * toJson writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentFeedbackOptionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentFeedbackOptionDto>() {
    /**
     * Positions 0 to 3 here are the branch numbers handled in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "count",
            "selected")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    /**
     * This adapter serves both count and selected.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "count")

    /**
     * Cached on first use of the default-filling path; the direct constructor path never touches
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<ContentFeedbackOptionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ContentFeedbackOptionDto)"

    override fun fromJson(reader: JsonReader): ContentFeedbackOptionDto {
        var code: String? = null
        var name: String? = null
        // Starts at 0 rather than null. When the key is absent this placeholder is passed, but the
        // set mask bit makes the constructor use the declared default instead.
        var count: Int? = 0
        var selected: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code",
                                reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name",
                                reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader)
                    // A null from the int adapter is rejected, so a count that is present must be
                    // a number.
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count",
                                reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    selected = intAdapter.fromJson(reader)
                    if (selected == null) {
                        throw Util.unexpectedNull("selected", "selected",
                                reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so every key was read.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ContentFeedbackOptionDto(
                code = code!!,
                name = name!!,
                count = count!!,
                selected = selected!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ContentFeedbackOptionDto> =
                    this.constructorRef ?:
                    ContentFeedbackOptionDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // For example, {"code":"a","count":3} leaves the mask at 0xfffffffa. Name then becomes
            // "" and selected becomes 0 from the class defaults, while code and count keep their
            // parsed values.
            return localConstructor.newInstance(code, name, count, selected, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContentFeedbackOptionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written for any non-null value, defaults included.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("selected")
        intAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
